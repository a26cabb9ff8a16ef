/*
 * Integer ids for text and layout properties, used as keys in PropertyMap, with each id also
 * registered with EnumBase under a display name.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PropertyId extends EnumBase
{
    /**
     * Values run from 0 to 28 with no gaps; keep each constant equal to the number registered for
     * it below.
     */
    public static final int FONT_FAMILY = 0;
    public static final int FONT_SIZE = 1;
    public static final int POSTURE = 2;
    public static final int FONT_WEIGHT = 3;
    public static final int LINE_HEIGHT = 4;
    public static final int RICH_TEXT_ALIGN = 5;
    public static final int RICH_PARAGRAPH = 6;
    public static final int RICH_MARGIN = 7;
    public static final int RICH_MARGIN_BOTTOM = 8;
    public static final int RICH_MARGIN_LEFT = 9;
    public static final int RICH_MARGIN_RIGHT = 10;
    public static final int RICH_MARGIN_TOP = 11;
    public static final int RICH_TEXT_INDENT = 12;
    public static final int RICH_XFA_TAB_COUNT = 13;
    public static final int RICH_TAB_INTERVAL = 14;
    public static final int BREAK = 15;
    public static final int TEXT = 16;
    public static final int H_ALIGN = 17;
    public static final int V_ALIGN = 18;
    public static final int EMBED_TYPE = 19;
    public static final int EMBED_MODE = 20;
    public static final int EMBED = 21;
    /**
     * UNDERLINE, LINE_THROUGH and COLOR are among the ids that PropertyMap's font constructor
     * fills, along with FONT_FAMILY, FONT_SIZE, POSTURE and FONT_WEIGHT.
     */
    public static final int UNDERLINE = 22;
    public static final int LINE_THROUGH = 23;
    public static final int RESERVE_HEIGHT = 24;
    public static final int SPACE_RUN = 25;
    public static final int LETTER_SPACING = 26;
    public static final int COLOR = 27;
    /**
     * RICH_XFA_TAB_STOPS is the highest id, so a new id would take 29 and would need a matching
     * addValue line.
     */
    public static final int RICH_XFA_TAB_STOPS = 28;

    static {

        // Runs once at class load; the anonymous subclass's initializer block adds each name and
        // value pair in order.
        EnumBase.register(new EnumBase.EnumRegistration(PropertyId.class, Integer.class)
        {
            {
                // Each value is passed as a long literal even though the constants are int.
                addValue("FontFamily", 0L);
                addValue("FontSize", 1L);
                addValue("Posture", 2L);
                addValue("FontWeight", 3L);
                addValue("LineHeight", 4L);
                addValue("RichTextAlign", 5L);
                addValue("RichParagraph", 6L);
                addValue("RichMargin", 7L);
                addValue("RichMarginBottom", 8L);
                addValue("RichMarginLeft", 9L);
                addValue("RichMarginRight", 10L);
                addValue("RichMarginTop", 11L);
                addValue("RichTextIndent", 12L);
                addValue("RichXfaTabCount", 13L);
                addValue("RichTabInterval", 14L);
                addValue("Break", 15L);
                addValue("Text", 16L);
                addValue("HAlign", 17L);
                addValue("VAlign", 18L);
                addValue("EmbedType", 19L);
                addValue("EmbedMode", 20L);
                addValue("Embed", 21L);
                addValue("Underline", 22L);
                addValue("LineThrough", 23L);
                addValue("ReseverHeight", 24L);
                addValue("SpaceRun", 25L);
                addValue("LetterSpacing", 26L);
                addValue("Color", 27L);
                addValue("RichXfaTabStops", 28L);
            }
        });
    }

    /**
     * The private constructor means PropertyId is used only through its static constants.
     */
    private PropertyId() {}
}
