/*
 * Converts between aggregation names and integer codes through one shared name table; parsing
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AggregationTypes {
    private static final NameIndexTable aggregationNames = new NameIndexTable(1, new String[]{
            "num",
            "percent",
            "max",
            "min",
            "formula",
            "percentile"
    });

    public static int parseAggregation(String name) {
        // Checking first keeps unknown or misspelled names at the 0 fallback.
        return aggregationNames.contains(name) ? aggregationNames.indexOf(name) : 0;
    }

    public static String formatAggregation(int value) {
        return aggregationNames.nameAt(value);
    }
}
