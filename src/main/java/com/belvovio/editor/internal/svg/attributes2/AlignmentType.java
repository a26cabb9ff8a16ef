/*
 * Converts align names to integer codes and back. parse trims and lowercases the input, finds its
 * position in the name table and turns that position into a code. toName gives the mixed-case name
 * for a code. Code 5 stands for xMidYMid and is the fallback in both directions.
 */
package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Alignment types.
 */
public class AlignmentType {
    /**
     * The "align" attribute value names.
     */
    private static final NameIndex alignNames = new NameIndex(
            "none",
            "xminymin",
            "xmidymin",
            "xmaxymin",
            "xminymid",
            "xmaxymid",
            "xminymax",
            "",
            "",
            "xmidymid");

    /**
     * Parse name.
     */
    public static int parse(String align) {
        // Null or empty input gives 5, the same code as an unmatched name.
        if (StringHelper.isNullOrEmpty(align)) return 5;
        // Matching ignores case and surrounding spaces, so " xMaxYMid " is looked up as
        // "xmaxymid", found at position 5, and returns code 6.
        switch (AlignmentType.alignNames.indexOf(StringHelper.toLowerInvariant(StringHelper.trim(align)))) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            // Positions 5 to 8 return one more than the position. Code 5 comes only from default,
            // which also covers "xmidymid" at position 9.
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 5;
        }
    }

    /**
     * Get name for the alignment type.
     */
    public static String toName(int alignType) {
        // Codes round-trip with parse: 6 gives "xMaxYMid", which parses back to 6. Any code
        // without a case, 5 included, gives "xMidYMid".
        switch (alignType) {
            case 0:
                return "none";
            case 1:
                return "xMinYMin";
            case 2:
                return "xMidYMin";
            case 3:
                return "xMaxYMin";
            case 4:
                return "xMinYMid";
            case 6:
                return "xMaxYMid";
            case 7:
                return "xMinYMax";
            case 8:
                return "xMidYMax";
            case 9:
                return "xMaxYMax";
            default:
                return "xMidYMid";
        }
    }
}
