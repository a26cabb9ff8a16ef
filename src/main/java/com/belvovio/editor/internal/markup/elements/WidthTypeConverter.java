package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/*
 * Provides conversion of width type values to and from string form.
 */
public class WidthTypeConverter {
    public static int parseWidth(String value) {
        // Names not in the table give 0, which no name maps to. Numbering starts at 1, so "narrow"
        // is 1, "medium" 2 and "wide" 3.
        return widthNames.contains(value) ? widthNames.indexOf(value) : 0;
    }

    /*
     * Converts a width type value represented as an integer to its string representation.
     *
     * @param value
     * The integer value of the width type to be converted.
     *
     * @return
     * A string containing the string representation of the width type.
     */
    public static String formatWidth(int value) {
        // Inverse of parseWidth for 1 to 3; for example, 2 gives "medium".
        return widthNames.nameAt(value);
    }

    // Table of mapping names and their number representations, starting at 1
    private final static NameIndexTable widthNames = new NameIndexTable(1, new String[]{
            "narrow",
            "medium",
            "wide",
    }); // 3 items
}
