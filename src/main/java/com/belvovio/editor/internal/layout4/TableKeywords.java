/*
 * Translates RTF table control words for row alignment, horizontal and vertical anchors and
 * horizontal and vertical positions into integer codes and back, using one KeywordMap per group.
 * The static initializer fills all five maps when the class is initialised, before any getter
 * runs. Within each group every code is unique, so each mapping also reads back from code to
 * keyword.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Bidirectional mappings for RTF table-related keywords (\trqc, \tphmrg, \tpvmrg, \tposxl, etc.).
 */
final class TableKeywords {

    private static KeywordMap ROW_ALIGNMENT = new KeywordMap();

    private static KeywordMap HORIZONTAL_ANCHOR = new KeywordMap();

    private static KeywordMap VERTICAL_ANCHOR = new KeywordMap();

    private static KeywordMap HORIZONTAL_POSITION = new KeywordMap();

    private static KeywordMap VERTICAL_POSITION = new KeywordMap();

    static {
        // Keys include the leading backslash: getRowAlignment with \trqr returns 2, and
        // getRowAlignmentKeyword(2) returns \trqr.
        ROW_ALIGNMENT.put("\\trqc", 1);
        ROW_ALIGNMENT.put("\\trql", 0);
        ROW_ALIGNMENT.put("\\trqr", 2);

        HORIZONTAL_ANCHOR.put("\\tphcol", 2);
        HORIZONTAL_ANCHOR.put("\\tphmrg", 0);
        HORIZONTAL_ANCHOR.put("\\tphpg", 1);

        VERTICAL_ANCHOR.put("\\tpvmrg", 0);
        VERTICAL_ANCHOR.put("\\tpvpara", 2);
        VERTICAL_ANCHOR.put("\\tpvpg", 1);

        // Position codes run 1 to 5 in both position groups, with no entry for 0.
        HORIZONTAL_POSITION.put("\\tposxc", 2);
        HORIZONTAL_POSITION.put("\\tposxi", 4);
        HORIZONTAL_POSITION.put("\\tposxl", 1);
        HORIZONTAL_POSITION.put("\\tposxo", 5);
        HORIZONTAL_POSITION.put("\\tposxr", 3);

        VERTICAL_POSITION.put("\\tposyb", 3);
        VERTICAL_POSITION.put("\\tposyc", 2);
        VERTICAL_POSITION.put("\\tposyin", 4);
        VERTICAL_POSITION.put("\\tposyout", 5);
        VERTICAL_POSITION.put("\\tposyt", 1);
    }

    static int getRowAlignment(String keyword) {
        return ROW_ALIGNMENT.getCode(keyword);
    }

    static String getRowAlignmentKeyword(int value) {
        return ROW_ALIGNMENT.getKeyword(value);
    }

    static int getHorizontalAnchor(String keyword) {
        return HORIZONTAL_ANCHOR.getCode(keyword);
    }

    /**
     * An anchor code with no keyword, e.g. 7, yields \tphcol; the alignment and position keyword
     * getters call getKeyword without a default.
     */
    static String getHorizontalAnchorKeyword(int value) {
        return HORIZONTAL_ANCHOR.getKeywordOrDefault(value, "\\tphcol");
    }

    static int getVerticalAnchor(String keyword) {
        return VERTICAL_ANCHOR.getCode(keyword);
    }

    /**
     * Unmapped codes fall back to \tpvmrg, the keyword for code 0.
     */
    static String getVerticalAnchorKeyword(int value) {
        return VERTICAL_ANCHOR.getKeywordOrDefault(value, "\\tpvmrg");
    }

    static int getHorizontalPosition(String keyword) {
        return HORIZONTAL_POSITION.getCode(keyword);
    }

    static String getHorizontalPositionKeyword(int value) {
        return HORIZONTAL_POSITION.getKeyword(value);
    }

    static int getVerticalPosition(String keyword) {
        return VERTICAL_POSITION.getCode(keyword);
    }

    static String getVerticalPositionKeyword(int value) {
        return VERTICAL_POSITION.getKeyword(value);
    }
}
