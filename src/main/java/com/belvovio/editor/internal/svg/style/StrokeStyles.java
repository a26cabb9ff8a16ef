/*
 * Maps the two stroke keywords to codes 0 and 1 and back, with 2 standing for any other text.
 */
package com.belvovio.editor.internal.svg.style;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class StrokeStyles {
    private static final KeywordTable STROKE_KEYWORDS = new KeywordTable("strokewidth", "userspaceonuse");

    public static String getStrokeKeywordName(int keyword){
        switch (keyword)
        {
            case 0:
                return "strokeWidth";
            case 1:
                return "userSpaceOnUse";
            default:
                return "unknown";
        }
    }

    public static boolean parseStrokeKeyword(String value, int[] strokeKeyword){
        // Lowercases then trims, so ' UserSpaceOnUse ' gives 1; getStrokeKeywordName returns the
        // camel-case spelling, not the table's lowercase one.
        switch (STROKE_KEYWORDS.indexOf(StringHelper.trim(StringHelper.toLowerInvariant(value))))
        {
            case 0:
                strokeKeyword[0] = 0;
                return true;
            case 1:
                strokeKeyword[0] = 1;
                return true;
            default:
                strokeKeyword[0] = 2;
                return false;
        }
    }

    private StrokeStyles() {
    }
}
