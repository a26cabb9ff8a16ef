/*
 * Turns chart attribute keywords into integer codes, and in one case into a double, by finding the
 * text's position in one shared keyword table and switching on that position. Each method accepts
 * only its own run of table positions. Any other text, including keywords that belong to a
 * different method, falls to that method's default code. The methods keep no state and never call
 * one another.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class ChartValueParser {
    /**
     * The position of each keyword is what every switch matches on, so inserting, removing or
     * reordering entries shifts the meaning of every case that follows.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
            "near-axis",
            "near-axis-other-side",
            "outside-end",
            "outside-start",
            "end",
            "start",
            "none",
            "percentage",
            "value",
            "value-and-percentage",
            "cell-range",
            "constant",
            "error-margin",
            "standard-deviation",
            "standard-error",
            "variance",
            "b-spline",
            "cubic-spline",
            "side-by-side",
            "stagger-even",
            "stagger-odd",
            "avoid-overlap",
            "bottom",
            "bottom-left",
            "bottom-right",
            "center",
            "inside",
            "left",
            "near-origin",
            "outside",
            "right",
            "top",
            "top-left",
            "top-right",
            "exponential",
            "linear",
            "logarithmic",
            "power",
            "columns",
            "rows",
            "cone",
            "cuboid",
            "cylinder",
            "pyramid",
            "square",
            "diamond",
            "arrow-down",
            "arrow-up",
            "arrow-right",
            "arrow-left",
            "bow-tie",
            "hourglass",
            "circle",
            "star",
            "x",
            "plus",
            "asterisk",
            "horizontal-bar",
            "vertical-bar",
            "automatic",
            "named-symbol",
            "image",
            "at-labels",
            "at-axis",
            "at-labels-and-axis",
            "ignore",
            "leave-gap",
            "use-zero"
    );

    /**
     * Accepts "near-axis", "near-axis-other-side", "outside-end" and "outside-start", mapping them
     * to 0 to 3 in order; unknown text returns 0, the same as "near-axis".
     */
    static int parseLabelPosition(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * "end" gives Double.MAX_VALUE and "start" gives -Double.MAX_VALUE; any other text goes to
     * NumberFormatter.parseDouble, so "2.5" becomes 2.5.
     */
    static double parseNumber(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 4:
                return Double.MAX_VALUE;
            case 5:
                return -Double.MAX_VALUE;
            default:
                return NumberFormatter.parseDouble(value);
        }
    }

    /**
     * Accepts "none", "percentage", "value" and "value-and-percentage" as 0 to 3; unknown text
     * returns 0, like "none".
     */
    static int parseDataLabelType(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 6:
                return 0;
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The codes are not in table order: "cell-range" 1, "constant" 2, "error-margin" 3,
     * "percentage" 4, "standard-deviation" 5, "standard-error" 6, "variance" 7. "none" and unknown
     * text both return 0.
     */
    static int parseErrorBarValueType(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 6:
                return 0;
            case 7:
                return 4;
            case 10:
                return 1;
            case 11:
                return 2;
            case 12:
                return 3;
            case 13:
                return 5;
            case 14:
                return 6;
            case 15:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Accepts only "b-spline" (1) and "cubic-spline" (2); every other string returns 0.
     */
    static int parseBarDirection(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 16:
                return 1;
            case 17:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Accepts "side-by-side" 0, "stagger-even" 1 and "stagger-odd" 2; unknown text also returns 0.
     */
    static int parseSmoothing(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 18:
                return 0;
            case 19:
                return 1;
            case 20:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Maps the placement keywords at positions 21 to 33 to codes out of order, such as
     * "avoid-overlap" 1, "center" 2, "top" 3 and "top-right" 4. The default is 12, the code for
     * "outside", so unknown text reads as "outside".
     */
    static int parseSymbol(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 21:
                return 1;
            case 22:
                return 7;
            case 23:
                return 8;
            case 24:
                return 6;
            case 25:
                return 2;
            case 26:
                return 11;
            case 27:
                return 9;
            case 28:
                return 13;
            case 29:
                return 12;
            case 30:
                return 5;
            case 31:
                return 3;
            case 32:
                return 10;
            case 33:
                return 4;
            default:
                return 12;
        }
    }

    /**
     * Accepts "none" 0, "exponential" 1, "linear" 2, "logarithmic" 3 and "power" 4; unknown text
     * returns 0.
     */
    static int parseScaleType(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 6:
                return 0;
            case 34:
                return 1;
            case 35:
                return 2;
            case 36:
                return 3;
            case 37:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Only "rows" gives 1; "columns" and anything else give 0.
     */
    static int parseRowsOrColumns(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 38:
                return 0;
            case 39:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Accepts the shape keywords "cone" 1, "cuboid" 0, "cylinder" 2 and "pyramid" 3; unknown text
     * returns 0, matching "cuboid".
     */
    static int parseTextPosition(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 40:
                return 1;
            case 41:
                return 0;
            case 42:
                return 2;
            case 43:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Maps the fifteen keywords from "square" through "vertical-bar" to 1 to 15 in table order,
     * for example "diamond" 2 and "x" 10; unknown text returns 0.
     */
    static int parseMarkerSymbol(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 44:
                return 1;
            case 45:
                return 2;
            case 46:
                return 3;
            case 47:
                return 4;
            case 48:
                return 5;
            case 49:
                return 6;
            case 50:
                return 7;
            case 51:
                return 8;
            case 52:
                return 9;
            case 53:
                return 10;
            case 54:
                return 11;
            case 55:
                return 12;
            case 56:
                return 13;
            case 57:
                return 14;
            case 58:
                return 15;
            default:
                return 0;
        }
    }

    /**
     * Accepts "none" 0, "automatic" 1, "named-symbol" 2 and "image" 3; unknown text returns 0.
     */
    static int parseDisplayBlanksAs(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 6:
                return 0;
            case 59:
                return 1;
            case 60:
                return 2;
            case 61:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Accepts "at-labels" 1 and "at-axis" 2; "at-labels-and-axis" returns 0, the same as unknown
     * text.
     */
    static int parseFillType(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 62:
                return 1;
            case 63:
                return 2;
            case 64:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Accepts "ignore" 0, "leave-gap" 1 and "use-zero" 2; unknown text returns 0.
     */
    static int parseTickLabelAlignment(String value) {
        switch (KEYWORDS.indexOf(value)) {
            case 65:
                return 0;
            case 66:
                return 1;
            case 67:
                return 2;
            default:
                return 0;
        }
    }
}
