/*
 * Converts the unit keywords strokeWidth and userSpaceOnUse to codes 0 and 1 and back, using 2 for
 * anything unrecognized.
 */
package com.belvovio.editor.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class StrokeUnits {
    private static final KeywordTable UNIT_KEYWORDS = new KeywordTable("strokewidth", "userspaceonuse");

    private StrokeUnits() {
    }

    /**
     * Returns the camel-case spelling, so parsing then naming normalizes case.
     */
    public static String getUnitsName(int i) {
        switch (i) {
            case 0:
                return "strokeWidth";
            case 1:
                return "userSpaceOnUse";
            default:
                return "unknown";
        }
    }

    /**
     * Trims and lowercases before lookup, so " StrokeWidth" gives 0 and true; an unknown word
     * writes 2 and returns false.
     */
    public static boolean parseStrokeUnits(String s, int[] units) {
        switch (UNIT_KEYWORDS.indexOf(StringUtils.trim(StringUtils.toLowerCase(s)))) {
            case 0:
                units[0] = 0;
                return true;
            case 1:
                units[0] = 1;
                return true;
            default:
                units[0] = 2;
                return false;
        }
    }
}
