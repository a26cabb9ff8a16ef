/*
 * Bit flags for kinds of text elements. Each named kind is a distinct power of two from 1 to
 * 16384, so kinds combine with bitwise OR and are tested with AND; for example, TAB | SPACE is 3,
 * and 3 & PARAGRAPH_MARK is 0. ALL sets every bit and NONE sets none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Flags for the types of document elements.
 */
@Flags
public final class TextElementFlags extends EnumBase {

    /**
     * Tabulators.
     */
    public static final int TAB = 1;

    /**
     * Spaces.
     */
    public static final int SPACE = 2;

    /**
     * Paragraph marks.
     */
    public static final int PARAGRAPH_MARK = 4;
    
    /**
     * Bookmark markers.
     */
    public static final int BOOKMARK = 8;

    /**
     * Highlight shading.
     */
    public static final int HIGHLIGHT = 16;

    /**
     * Smart tag markers.
     */
    public static final int SMART_TAG = 32;

    /**
     * Picture placeholders.
     */
    public static final int PICTURE_PLACEHOLDER = 64;

    /**
     * Optional hyphens.
     */
    public static final int OPTIONAL_HYPHEN = 128;

    /**
     * Object anchors.
     */
    public static final int OBJECT_ANCHOR = 256;

    /**
     * Text bounds.
     */
    public static final int TEXT_BOUNDS = 512;

    /**
     * Background graphics.
     */
    public static final int BACKGROUND_GRAPHICS = 1024;

    /**
     * Field shading.
     */
    public static final int FIELD_SHADING = 2048;

    /**
     * Field codes.
     */
    public static final int FIELD_CODES = 4096;

    /**
     * Table grid.
     */
    public static final int TABLE_GRID = 8192;

    /**
     * Unknown element types.
     */
    public static final int UNKNOWN_ELEMENTS = 16384;

    /**
     * All element types.
     */
    public static final int ALL = 0xFFFFFFFF;

    /**
     * No element types.
     */
    public static final int NONE = 0;

    static {
        // Registered through FlagsInfo, matching the @Flags marker, rather than the
        // EnumRegistration used by the single-value enums in this package.
        register(new FlagsInfo(TextElementFlags.class, Integer.class) {
            {
                addConstant("Tab", 1L);
                addConstant("Space", 2L);
                addConstant("ParagraphMark", 4L);
                addConstant("Bookmark", 8L);
                addConstant("Highlight", 16L);
                addConstant("SmartTag", 32L);
                addConstant("PicturePlaceholder", 64L);
                addConstant("OptionalHyphen", 128L);
                addConstant("ObjectAnchor", 256L);
                addConstant("TextBounds", 512L);
                addConstant("BackgroundGraphics", 1024L);
                addConstant("FieldShading", 2048L);
                addConstant("FieldCodes", 4096L);
                addConstant("TableGrid", 8192L);
                addConstant("UnknownElements", 16384L);
                // 0xFFFFFFFF is an int literal equal to −1, so it reaches addConstant
                // sign-extended to a long with all 64 bits set, unlike the positive long literals
                // above it.
                addConstant("All", 0xFFFFFFFF);
                // None is zero, so masking any value with NONE yields 0.
                addConstant("None", 0L);
            }
        });
    }

    /**
     * Private constructor.
     */
    private TextElementFlags() {
    }

}
