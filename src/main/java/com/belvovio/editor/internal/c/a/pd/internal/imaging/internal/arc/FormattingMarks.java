/*
 * Bit-flag constants for formatting marks, each taking one distinct bit from 0x01 to 0x4000. They
 * are registered with their display names in a descriptor table when the class is initialized, so
 * EnumBase can map values to names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class FormattingMarks extends EnumBase {
    /**
     * Flags combine with bitwise OR. For example, tab | space | paragraphMark gives 0x07, and a
     * single flag is tested with (value & flag) != 0.
     */
    public static final int tab = 0x01;
    public static final int space = 0x02;
    public static final int paragraphMark = 0x04;
    public static final int bookmark = 0x08;
    public static final int highlight = 0x10;
    public static final int smartTag = 0x20;
    public static final int picturePlaceholder = 0x40;
    public static final int optionalHyphen = 0x80;
    public static final int objectAnchor = 0x100;
    public static final int textBounds = 0x200;
    public static final int backgroundGraphics = 0x400;
    public static final int fieldShading = 0x800;
    public static final int fieldCodes = 0x1000;
    public static final int tableGrid = 0x2000;
    public static final int unknownElements = 0x4000;
    /**
     * 0xFFFFFFFF is -1 as an int, so every bit is set, including the bits above 0x4000 that no
     * named mark uses.
     */
    public static final int all = 0xFFFFFFFF;
    public static final int none = 0;

    static {
        // Runs once, when the JVM initializes this class. Reading the static final int constants
        // alone does not trigger it, since they are compile-time constants.
        register(new FormattingMarksTable());
    }

    private FormattingMarks() {
    }

    /**
     * Pairs each display name with its value. All and None are listed as well.
     */
    private final static class FormattingMarksTable extends EnumDescriptor {

        FormattingMarksTable() {
            super(FormattingMarks.class, Integer.class);
            addConstant("Tab", tab);
            addConstant("Space", space);
            addConstant("ParagraphMark", paragraphMark);
            addConstant("Bookmark", bookmark);
            addConstant("Highlight", highlight);
            addConstant("SmartTag", smartTag);
            addConstant("PicturePlaceholder", picturePlaceholder);
            addConstant("OptionalHyphen", optionalHyphen);
            addConstant("ObjectAnchor", objectAnchor);
            addConstant("TextBounds", textBounds);
            addConstant("BackgroundGraphics", backgroundGraphics);
            addConstant("FieldShading", fieldShading);
            addConstant("FieldCodes", fieldCodes);
            addConstant("TableGrid", tableGrid);
            addConstant("UnknownElements", unknownElements);
            addConstant("All", all);
            addConstant("None", none);
        }
    }
}
