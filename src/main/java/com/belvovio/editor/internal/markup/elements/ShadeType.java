package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShadeType {
    /**
     * Parses the text representation of shade type kind
     *
     * @param txt the text representation of shade type kind
     * @return the shade type kind
     */
    public static byte parse(String txt) {
        // There is no contains check here, so text not in the table gives whatever indexOf
        // reports, cast to byte.
        return (byte) NAMES.indexOf(txt);
    }

    /**
     * Converts the shade type kind to its text representation
     *
     * @param value the shade type kind
     * @return text representation of the shade type kind
     */
    public static String nameOf(byte value) {
        // Masking reads the byte as 0 to 255, so a stored byte of -1 looks up index 255, not -1.
        return NAMES.nameAt(value & 0xff);
    }


    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(new String[]{"none",
                "norm",
                "lighten",
                "lightenLess",
                "darken",
                "darkenLess"});
    }

}
