package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
 * Provides conversion of map projection values to and from string form.
 */
public class MapProjectionConverter {

    public static int parseProjection(String value) {
        // Unknown names give 0. The table numbers from 1, so "mercator" is 1 through "albers" at
        // 4.
        return projectionNames.contains(value) ? projectionNames.indexOf(value) : 0;
    }

    /*
     * Converts a map projection value represented as an integer to its string representation.
     *
     * @param value
     * The integer value of the map projection to be converted.
     *
     * @return
     * A string containing the string representation of the map projection.
     */
    public static String formatProjection(int value) {
        // Inverse of parseProjection for 1 to 4; for example, 3 gives "robinson".
        return projectionNames.nameAt(value);
    }

    // Table of mapping names and their number representations, starting at 1
    private final static NameIndexTable projectionNames = new NameIndexTable(1, new String[]{
            "mercator",
            "miller",
            "robinson",
            "albers",
    }); // 4 items
}
