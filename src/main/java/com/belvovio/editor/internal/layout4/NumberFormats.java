/*
 * Maps layout keywords, such as section breaks, header and footer types, alignment, dash types and
 * page ranges, to integer codes and back again. Each parse method looks the string up in one
 * shared keyword table and turns its position into a code, with a fixed fallback for unknown text.
 * The matching format method turns a code back into text, and writeUnknownKeyword chooses between
 * the camelCase spelling and the hyphenated one. Codes that a format method does not handle give
 * an empty string, except in formatHeaderFooterType.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Holds methods for formatting and parsing keyword values.
 */
final class NumberFormats {
    /**
     * The trailing numbers give each line's first position. A line with two words takes two
     * positions, so "each-sect" is 2 and "each-page" is 4, and the case numbers in every parse
     * method depend on this order.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywordTable = new com.belvovio.editor.internal.support.internal.KeywordTable(
        "continuous",           /* 0  */
        "eachSect", "each-sect",/* 1  */
        "eachPage", "each-page",/* 3  */
        "linesAndChars",        /* 5  */
        "lines-and-chars",      /* 6  */
        "lines",                /* 7  */
        "snapToChars",          /* 8  */
        "snap-to-chars",        /* 9  */
        "even",                 /* 10 */
        "first",                /* 11 */
        "pageBottom",           /* 12 */
        "page-bottom",          /* 13 */
        "beneathText",          /* 14 */
        "beneath-text",         /* 15 */
        "sectEnd", "sect-end",  /* 16 */
        "docEnd", "doc-end",    /* 18 */
        "top",                  /* 20 */
        "center",               /* 21 */
        "both",                 /* 22 */
        "bottom",               /* 23 */
        "hyphen",               /* 24 */
        "period",               /* 25 */
        "colon",                /* 26 */
        "emDash",               /* 27 */
        "em-dash",              /* 28 */
        "enDash",               /* 29 */
        "en-dash",              /* 30 */
        "newPage",              /* 31 */
        "new-page",             /* 32 */
        "newSection",           /* 33 */
        "new-section",          /* 34 */
        "page",                 /* 35 */
        "text",                 /* 36 */
        "allPages", "all-pages",/* 37 */
        "firstPage",            /* 39 */
        "first-page",           /* 40 */
        "notFirstPage",         /* 41 */
        "not-first-page",       /* 42 */
        "landscape",            /* 43 */
        "portrait",             /* 44 */
        "evenPage",             /* 45 */
        "even-page",            /* 46 */
        "nextColumn",           /* 47 */
        "next-column",          /* 48 */
        "nextPage",             /* 49 */
        "next-page",            /* 50 */
        "oddPage",              /* 51 */
        "odd-page"              /* 52 */
    );

    /**
     * "continuous" and unknown text both give 0; either spelling of each-sect gives 1, and either
     * spelling of each-page gives 2.
     */
    static int parseSectionBreak(String value) {
        switch (keywordTable.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A value of 0 returns an empty string before the switch is reached. For 1 and 2, the flag
     * picks "eachSect" or "each-sect", and "eachPage" or "each-page".
     */
    static String formatSectionBreak(int value, boolean writeUnknownKeyword) {
        if (value == 0)
            return "";

        switch (value) {
            case 0:
                return "continuous";
            case 1:
                if (writeUnknownKeyword)
                    return "eachSect";
                return "each-sect";
            case 2:
                if (writeUnknownKeyword)
                    return "eachPage";
                return "each-page";
        }

        return "";
    }

    /**
     * Unknown text gives 0, which formatLineGridType turns into an empty string.
     */
    static int parseLineGridType(String value) {
        switch (keywordTable.indexOf(value)) {
            case 5:
            case 6:
                return 1;
            case 7:
                return 2;
            case 8:
            case 9:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * "lines" has only one spelling, so the flag does not affect code 2.
     */
    static String formatLineGridType(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 1:
                if (writeUnknownKeyword)
                    return "linesAndChars";
                return "lines-and-chars";
            case 2:
                return "lines";
            case 3:
                if (writeUnknownKeyword)
                    return "snapToChars";
                return "snap-to-chars";
        }

        return "";
    }

    /**
     * The flag chooses between two sets of codes. With it, even, first and anything else give 0, 4
     * and 1; without it, they give 2, 5 and 3.
     */
    static int parseHeaderFooterType(String value, boolean writeUnknownKeyword) {
        switch (keywordTable.indexOf(value)) {
            case 10: /* even */
                if (writeUnknownKeyword)
                    return 0;
                return 2;
            case 11: /* first */
                if (writeUnknownKeyword)
                    return 4;
                return 5;
            default:
                if (writeUnknownKeyword)
                    return 1;
                return 3;
        }
    }

    /**
     * Accepts both code sets in pairs (0 and 2, 1 and 3, 4 and 5). For example, parsing "odd"
     * without the flag gives 3, which formats back to "odd". Any other value throws an
     * IllegalStateException.
     */
    static String formatHeaderFooterType(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
            case 2:
                return "even";
            case 1:
            case 3:
                if (writeUnknownKeyword)
                    return "default";
                return "odd";
            case 4:
            case 5:
                return "first";
            default:
                throw new IllegalStateException("Unknown header footer type.");
        }
    }

    /**
     * Unknown text gives 1, the same code as page-bottom.
     */
    static int parseBottomPosition(String value) {
        switch (keywordTable.indexOf(value)) {
            case 12: /* pageBottom */
            case 13: /* page-bottom */
                return 1;
            case 14: /* beneathText */
            case 15: /* beneath-text */
                return 2;
        }

        return 1;
    }

    /**
     * Codes are 0 and 3, and unknown text falls back to 3, the doc-end code.
     */
    static int parseNoteEndPosition(String value) {
        switch (keywordTable.indexOf(value)) {
            case 16: /* sectEnd */
            case 17: /* sect-end */
                return 0;
            case 18: /* docEnd */
            case 19: /* doc-end */
                return 3;
        }

        return 3;
    }

    /**
     * Codes other than 1 and 2 give an empty string.
     */
    static String formatBottomPosition(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 1:
                if (writeUnknownKeyword)
                    return "pageBottom";
                return "page-bottom";
            case 2:
                if (writeUnknownKeyword)
                    return "beneathText";
                return "beneath-text";
        }

        return "";
    }

    /**
     * Only codes 0 and 3 have keywords, matching parseNoteEndPosition.
     */
    static String formatNoteEndPosition(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
                if (writeUnknownKeyword)
                    return "sectEnd";
                return "sect-end";
            case 3:
                if (writeUnknownKeyword)
                    return "docEnd";
                return "doc-end";
        }

        return "";
    }

    /**
     * "both" maps to 2; an unknown value gives 0, the same as "top".
     */
    static int parseVerticalAlignment(String value) {
        switch (keywordTable.indexOf(value)) {
            case 20:
                return 0;
            case 21:
                return 1;
            case 22:
                return 2;
            case 23:
                return 3;
            default:
                return 0; /* In case of error set Top */
        }
    }

    /**
     * Reverses parseVerticalAlignment; codes outside 0 to 3 give an empty string.
     */
    static String formatVerticalAlignment(int value) {
        switch (value) {
            case 0:
                return "top";
            case 1:
                return "center";
            case 2:
                return "both";
            case 3:
                return "bottom";
        }

        return "";
    }

    /**
     * Unknown text gives 0, the same code as "hyphen".
     */
    static int parseDashType(String value) {
        switch (keywordTable.indexOf(value)) {
            case 24:
                return 0;
            case 25:
                return 1;
            case 26:
                return 2;
            case 27:
            case 28:
                return 3;
            case 29:
            case 30:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Only em-dash and en-dash have two spellings, so the flag affects only codes 3 and 4.
     */
    static String formatDashType(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
                return "hyphen";
            case 1:
                return "period";
            case 2:
                return "colon";
            case 3:
                if (writeUnknownKeyword)
                    return "emDash";
                return "em-dash";
            case 4:
                if (writeUnknownKeyword)
                    return "enDash";
                return "en-dash";
        }
        return "";
    }

    /**
     * These codes differ from parseSectionBreak's: "continuous" gives 2 here, and unknown text
     * gives 0, the same as new-page.
     */
    static int parseSectionStartType(String value) {
        switch (keywordTable.indexOf(value)) {
            case 0:
                return 2;
            case 31:
            case 32:
                return 0;
            case 33:
            case 34:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Code 2 always writes "continuous", whatever the flag.
     */
    static String formatSectionStartType(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
                if (writeUnknownKeyword)
                    return "newPage";
                return "new-page";
            case 1:
                if (writeUnknownKeyword)
                    return "newSection";
                return "new-section";
            case 2:
                return "continuous";
        }

        return "";
    }

    /**
     * Unknown text gives 1, the same code as "page".
     */
    static int parseWrapType(String value) {
        switch (keywordTable.indexOf(value)) {
            case 35:
                return 1;
            case 36:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Code 0 is "text" and code 1 is "page".
     */
    static String formatWrapType(int value) {
        switch (value) {
            case 0:
                return "text";
            case 1:
                return "page";
        }

        return "";
    }

    /**
     * Unknown text gives 0, the same code as all-pages.
     */
    static int parsePageRange(String value) {
        switch (keywordTable.indexOf(value)) {
            case 37:
            case 38:
                return 0;
            case 39:
            case 40:
                return 1;
            case 41:
            case 42:
                return 2;
        }

        return 0;
    }

    /**
     * Each of the three codes has a camelCase and a hyphenated form.
     */
    static String formatPageRange(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
                if (writeUnknownKeyword)
                    return "allPages";
                return "all-pages";
            case 1:
                if (writeUnknownKeyword)
                    return "firstPage";
                return "first-page";
            case 2:
                if (writeUnknownKeyword)
                    return "notFirstPage";
                return "not-first-page";
        }

        return "";
    }

    /**
     * Landscape is 2 and portrait is 1; unknown text gives portrait.
     */
    static int parseOrientation(String value) {
        switch (keywordTable.indexOf(value)) {
            case 43:
                return 2;
            case 44:
                return 1;
            default:
                return 1; /* In case of error set Portrait */
        }
    }

    /**
     * Code 0 has no keyword and gives an empty string.
     */
    static String formatOrientation(int value) {
        switch (value) {
            case 2:
                return "landscape";
            case 1:
                return "portrait";
        }

        return "";
    }

    /**
     * "continuous" shares position 0 with the section-break table and gives 0; unknown text gives
     * 2, the same as next-page.
     */
    static int parseColumnBreakType(String value) {
        switch (keywordTable.indexOf(value)) {
            case 0:
                return 0;
            case 45:
            case 46:
                return 3;
            case 47:
            case 48:
                return 1;
            case 49:
            case 50:
                return 2;
            case 51:
            case 52:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Reverses parseColumnBreakType; code 0 always writes "continuous".
     */
    static String formatColumnBreakType(int value, boolean writeUnknownKeyword) {
        switch (value) {
            case 0:
                return "continuous";
            case 1:
                if (writeUnknownKeyword)
                    return "nextColumn";
                return "next-column";
            case 2:
                if (writeUnknownKeyword)
                    return "nextPage";
                return "next-page";
            case 3:
                if (writeUnknownKeyword)
                    return "evenPage";
                return "even-page";
            case 4:
                if (writeUnknownKeyword)
                    return "oddPage";
                return "odd-page";
        }

        return "";
    }
}
