package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The diagram direction values: "norm" is 1 and "rev" is 2.
 */
public class Direction4 {
    private static final NameIndexTable DIRECTIONS = new NameIndexTable(1, new String[]{"norm", "rev"});

    public static int parseDirection(String value) {
        // Any value not in the table parses as 0, as in the other direction tables.
        return DIRECTIONS.contains(value) ? DIRECTIONS.indexOf(value) : 0;
    }

    public static String formatDirection(int direction) {
        return DIRECTIONS.nameAt(direction);
    }
}
