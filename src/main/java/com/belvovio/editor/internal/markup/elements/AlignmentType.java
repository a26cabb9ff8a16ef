package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the 'val' text to integer codes and back through a single table.
 */
public class AlignmentType {
    /**
     * Parses the value of 'val' attribute represented as text
     *
     * @param txt the text value of 'val' attribute
     * @return the value of 'val' attribute encoded as an integer code
     */
    public static int parse(String txt) {
        // Text not among the names yields 0 rather than whatever indexOf reports for a miss.
        return NAMES.contains(txt) ? NAMES.indexOf(txt) : 0;
    }

    /**
     * Converts the value of 'val' attribute to text representation
     *
     * @param value the value of 'val' attribute encoded as an integer code
     * @return the name attribute
     */
    public static String nameOf(int value) {
        return NAMES.nameAt(value);
    }


    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(1, new String[]{
                "none",
                "lvl",
                "ctr"});
    }

}
