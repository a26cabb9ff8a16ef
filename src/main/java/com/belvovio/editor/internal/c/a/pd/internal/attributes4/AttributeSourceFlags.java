/*
 * Defines eighteen integer codes, 0 through 17, named for line, marker, text, interior, fill,
 * hatch, pattern and edge attributes. The static block registers each name with its value through
 * EnumBase so the codes can be handled as an enumeration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AttributeSourceFlags extends EnumBase {
    public static final int LINE_TYPE_ASF = 0;
    public static final int LINE_WIDTH_ASF = 1;
    public static final int LINE_COLOUR_ASF = 2;
    public static final int MARKER_TYPE_ASF = 3;
    /**
     * This spelling, MARKERSIZEASF, is repeated exactly in the registration below, so renaming one
     * of them requires changing the other.
     */
    public static final int MARKERSIZEASF = 4;
    public static final int MARKER_COLOUR_ASF = 5;
    public static final int TEXT_FONT_INDEX_ASF = 6;
    public static final int TEXT_PRECISION_ASF = 7;
    public static final int CHARACTER_EXPANSION_FACTOR_ASF = 8;
    public static final int CHARACTER_SPACING_ASF = 9;
    public static final int TEXT_COLOUR_ASF = 10;
    public static final int INTERIOR_STYLE_ASF = 11;
    public static final int FILL_COLOUR_ASF = 12;
    public static final int HATCH_INDEX_ASF = 13;
    public static final int PATTERN_INDEX_ASF = 14;
    public static final int EDGE_TYPE_ASF = 15;
    public static final int EDGE_WIDTH_ASF = 16;
    public static final int EDGE_COLOUR_ASF = 17;

    /**
     * The class only holds static constants, so it cannot be instantiated.
     */
    private AttributeSourceFlags() {
    }

    static {
        // Every registered name and value repeats a constant above exactly, so adding or
        // renumbering a constant needs the matching addValue entry to keep the registry and the
        // int constants in agreement. The values are passed as Long even though the registration
        // is declared with Integer.class.
        register(new EnumRegistration(AttributeSourceFlags.class, Integer.class) {
            {
                addValue("LINE_TYPE_ASF", Long.valueOf(0L));
                addValue("LINE_WIDTH_ASF", Long.valueOf(1L));
                addValue("LINE_COLOUR_ASF", Long.valueOf(2L));
                addValue("MARKER_TYPE_ASF", Long.valueOf(3L));
                addValue("MARKERSIZEASF", Long.valueOf(4L));
                addValue("MARKER_COLOUR_ASF", Long.valueOf(5L));
                addValue("TEXT_FONT_INDEX_ASF", Long.valueOf(6L));
                addValue("TEXT_PRECISION_ASF", Long.valueOf(7L));
                addValue("CHARACTER_EXPANSION_FACTOR_ASF", Long.valueOf(8L));
                addValue("CHARACTER_SPACING_ASF", Long.valueOf(9L));
                addValue("TEXT_COLOUR_ASF", Long.valueOf(10L));
                addValue("INTERIOR_STYLE_ASF", Long.valueOf(11L));
                addValue("FILL_COLOUR_ASF", Long.valueOf(12L));
                addValue("HATCH_INDEX_ASF", Long.valueOf(13L));
                addValue("PATTERN_INDEX_ASF", Long.valueOf(14L));
                addValue("EDGE_TYPE_ASF", Long.valueOf(15L));
                addValue("EDGE_WIDTH_ASF", Long.valueOf(16L));
                addValue("EDGE_COLOUR_ASF", Long.valueOf(17L));
            }
        });
    }
}
