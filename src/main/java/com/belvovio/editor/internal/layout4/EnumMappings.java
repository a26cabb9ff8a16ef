package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Name-to-code tables for three enumerations. Unknown names parse to a default, and unknown codes
 * format to an empty string.
 */
final class EnumMappings {
    private static KeywordMap alignments = new KeywordMap();
    private static KeywordMap leaderTypes = new KeywordMap();
    private static KeywordMap numberingLevels;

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
}
