package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Name-to-code tables for enumerations. Unknown names parse to a default, and unknown codes
 * format to an empty string.
 */
final class EnumMappings {
    private static KeywordMap alignments = new KeywordMap();
    private static KeywordMap leaderTypes = new KeywordMap();
    private static KeywordMap numberingLevels;
    // Anchors and relative positions of floating tables and frames (tblpPr, framePr).
    private static KeywordMap anchors = new KeywordMap();
    private static KeywordMap horizontalPositions = new KeywordMap();
    private static KeywordMap verticalPositions = new KeywordMap();

    static {
        numberingLevels = new KeywordMap();
        numberingLevels.put("SingleLevel", 0);
        numberingLevels.put("Multilevel", 1);
        numberingLevels.put("HybridMultilevel", 2);
        leaderTypes.put("Tab", 0);
        leaderTypes.put("Space", 1);
        leaderTypes.put("Nothing", 2);
        alignments.put("left", 0);
        alignments.put("center", 1);
        alignments.put("right", 2);
        anchors.put("margin", 0);
        anchors.put("page", 1);
        anchors.put("text", 2);
        horizontalPositions.put("left", 1);
        horizontalPositions.put("center", 2);
        horizontalPositions.put("right", 3);
        horizontalPositions.put("inside", 4);
        horizontalPositions.put("outside", 5);
        verticalPositions.put("inline", -1);
        verticalPositions.put("top", 1);
        verticalPositions.put("center", 2);
        verticalPositions.put("bottom", 3);
        verticalPositions.put("inside", 4);
        verticalPositions.put("outside", 5);
    }

    static int parseAlignment(String text) {
        // Unmatched text maps to 0, the same code as "left".
        return alignments.find(text, 0);
    }

    static String formatAlignment(int alignment) {
        return alignments.nameOf(alignment, "");
    }

    static int parseLeaderType(String text) {
        // Unmatched text maps to 0, the same code as "Tab".
        return leaderTypes.find(text, 0);
    }

    static String formatLeaderType(int leaderType) {
        return leaderTypes.nameOf(leaderType, "");
    }

    static int parseNumberingLevel(String text) {
        // Unmatched text defaults to 2, the code of "HybridMultilevel", not to 0.
        return numberingLevels.find(text, 2);
    }

    static String formatNumberingLevel(int level) {
        return numberingLevels.nameOf(level, "");
    }

    static int parseHAnchor(String text) {
        // Unmatched text maps to 2, the code of "text" (the column), as for an absent anchor.
        return anchors.find(text, 2);
    }

    static int parseVAnchor(String text) {
        // Unmatched text maps to 0, the code of "margin".
        return anchors.find(text, 0);
    }

    static int parseFrameHorizontal(String text) {
        // Unmatched text maps to 0: no relative position.
        return horizontalPositions.find(text, 0);
    }

    static int parseFrameVertical(String text) {
        // Unmatched text maps to 0: no relative position ("inline" is -1).
        return verticalPositions.find(text, 0);
    }
}
