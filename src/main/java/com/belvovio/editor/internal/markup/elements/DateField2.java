package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Used by field to specify unit of time.
 */
public class DateField2 {
    /**
     * Parses the value of 'unit' attribute represented as text
     *
     * @param txt the text value of 'unit' attribute
     * @return the value of 'unit' attribute encoded as an integer code
     */
    public static int parse(String txt) {
        // Text not among the unit names yields 0 rather than whatever indexOf reports for a miss.
        return NAMES.contains(txt) ? NAMES.indexOf(txt) : 0;
    }

    /**
     * Converts the value of 'unit' attribute to text representation
     *
     * @param value the value of 'unit' attribute encoded as an integer code
     * @return unit name
     */
    public static String nameOf(int value) {
        return NAMES.nameAt(value);
    }


    /**
     * Built with 1 ahead of the names. parse and nameOf must both go through this table so the
     * codes agree.
     */
    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(1, new String[]{
                "year",
                "month",
                "day",
                "hour",
                "minute",
                "second"});
    }

}
