package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Pattern types.
 */
public class PatternTypes {

    /**
     * Array order fixes the IDs that parsePattern returns and toPatternName accepts. Inserting or
     * reordering names changes IDs already stored.
     */
    private static final NameIndexTable NAMES = new NameIndexTable(1,
            new String[]{"nil",
            "clear", "solid",
            "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe", "horzCross", "diagCross",
            "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross", "thinDiagCross",
            "pct5", "pct10", "pct12", "pct15", "pct20", "pct25", "pct30", "pct35", "pct37", "pct40", "pct45", "pct50",
            "pct55", "pct60", "pct62", "pct65", "pct70", "pct75", "pct80", "pct85", "pct87", "pct90", "pct95"});

    /**
     * Parses given string as a pattern.
     * @param value string to parse
     * @return pattern ID, or 0 if the name is unknown
     */
    public static int parsePattern(String value) {
        return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
    }

    public static String toPatternName(int pattern) {
        return NAMES.nameAt(pattern);
    }

}
