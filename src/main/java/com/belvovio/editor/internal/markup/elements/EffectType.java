package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Text Effect Properties.
 */
public class EffectType {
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


    /**
     * WidthValue reads and writes w:val through this table too, so reordering or inserting names
     * changes the codes it stores.
     */
    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(1, new String[]{
                "blinkBackground",
                "lights",
                "antsBlack",
                "antsRed",
                "shimmer",
                "sparkle",
                "none"});
    }

}
