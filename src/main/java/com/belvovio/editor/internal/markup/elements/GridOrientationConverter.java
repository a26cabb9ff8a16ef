package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
 * Provides conversion of grid orientation values to and from string form.
 */
public class GridOrientationConverter {
    public static int parseOrientation(String value) {
        // Unknown names give 0. Numbering starts at 1, so "columns" is 1 and "rows" is 2.
        return orientationNames.contains(value) ? orientationNames.indexOf(value) : 0;
    }

    /*
     * Converts a grid orientation value represented as an integer to its string representation.
     *
     * @param value
     * The integer value of the grid orientation to be converted.
     *
     * @return
     * A string containing the string representation of the grid orientation.
     */
    public static String formatOrientation(int value) {
        // Inverse of parseOrientation; for example, 2 gives "rows".
        return orientationNames.nameAt(value);
    }

    // Table of mapping names and their number representations, starting at 1
    private final static NameIndexTable orientationNames = new NameIndexTable(1, new String[]{
            "columns",
            "rows",
    }); // 2 items
}
