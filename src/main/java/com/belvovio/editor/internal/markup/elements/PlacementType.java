/*
 * Converts between the eight placement names, such as start, top-end and bottom-end, and integer
 * codes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PlacementType {
    private static final NameIndexTable nameTable = new NameIndexTable(1,
                    new String[]{"start", "end", "top", "bottom", "top-start", "bottom-start", "top-end", "bottom-end"});

    /**
     * Unrecognised placement text parses to 0 instead of whatever indexOf returns for a missing
     * name.
     */
    public static int parseValue(String text) {
        return nameTable.contains(text) ? nameTable.indexOf(text) : 0;
    }

    public static String formatValue(int value) {
        return nameTable.nameAt(value);
    }
}
