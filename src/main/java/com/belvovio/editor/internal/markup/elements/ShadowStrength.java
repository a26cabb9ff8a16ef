package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShadowStrength {
    /**
     * Parses the text representation of shadow strength kind
     *
     * @param txt the text representation of shadow strength kind
     * @return the shadow strength kind
     */
    public static byte parse(String txt) {
        // There is no contains check here, so text not in the table gives whatever indexOf
        // reports, cast to byte.
        return (byte) NAMES.indexOf(txt);
    }

    /**
     * Converts the shadow strength kind to its text representation
     *
     * @param value the shadow strength kind
     * @return text representation of the shadow strength kind
     */
    public static String nameOf(byte value) {
        // Masking reads the byte as 0 to 255, so a stored byte of -1 looks up index 255, not -1.
        return NAMES.nameAt(value & 0xff);
    }


    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(new String[]{"none",
                "minor",
                "major"});
    }

}
