/*
 * Bit-flag constants for formatting marks, registered under display names with the shared Enum
 * registry when the class loads; the private constructor blocks instances, so callers use the int
 * constants directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class FormattingMarks extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Each named mark owns one power-of-two bit, so marks combine with bitwise OR and are tested
     * with AND; for example TAB | PARAGRAPH_MARK is 5.
     */
    public final static int TAB = 1;

    public final static int SPACE = 2;

    public final static int PARAGRAPH_MARK = 4;

    public final static int BOOKMARK = 8;

    public final static int HIGHLIGHT = 16;

    public final static int SMART_TAG = 32;

    public final static int PICTURE_PLACEHOLDER = 64;

    public final static int OPTIONAL_HYPHEN = 128;

    public final static int OBJECT_ANCHOR = 256;

    public final static int TEXT_BOUNDS = 512;

    public final static int BACKGROUND_GRAPHICS = 1024;

    public final static int FIELD_SHADING = 2048;

    public final static int FIELD_CODES = 4096;

    public final static int TABLE_GRID = 8192;

    public final static int UNKNOWN_ELEMENTS = 16384;

    /**
     * ALL is -1, so every bit is set and any mark tested against it is found; NONE is 0, with no
     * bits set.
     */
    public final static int ALL = -1;

    public final static int NONE = 0;

    private FormattingMarks()
    {
    }

    final private static class FormattingMarksEnum extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum
    {

        FormattingMarksEnum()
        {
            super(FormattingMarks.class, Integer.class);
            addConstant("Tab", TAB);
            addConstant("Space", SPACE);
            addConstant("ParagraphMark", PARAGRAPH_MARK);
            addConstant("Bookmark", BOOKMARK);
            addConstant("Highlight", HIGHLIGHT);
            addConstant("SmartTag", SMART_TAG);
            addConstant("PicturePlaceholder", PICTURE_PLACEHOLDER);
            addConstant("OptionalHyphen", OPTIONAL_HYPHEN);
            addConstant("ObjectAnchor", OBJECT_ANCHOR);
            addConstant("TextBounds", TEXT_BOUNDS);
            addConstant("BackgroundGraphics", BACKGROUND_GRAPHICS);
            addConstant("FieldShading", FIELD_SHADING);
            addConstant("FieldCodes", FIELD_CODES);
            addConstant("TableGrid", TABLE_GRID);
            addConstant("UnknownElements", UNKNOWN_ELEMENTS);
            addConstant("All", ALL);
            addConstant("None", NONE);
        }

    }

    /**
     * Registering the FlaggedEnum in the static initializer ties each name to its value once the
     * class is loaded.
     */
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FormattingMarksEnum());
    }
}
