/*
 * Converts between theme color names and their positions in NAMES, for example "accent1" to 4 and
 * 4 back to "accent1".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ThemeColorIndex {

    private static final NameIndexTable NAMES = new NameIndexTable(new String[]{
        "dk1",
        "lt1",
        "dk2",
        "lt2",
        "accent1",
        "accent2",
        "accent3",
        "accent4",
        "accent5",
        "accent6",
        "hlink",
        "folHlink"
    });

    public static byte parse(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static String format(byte value) {
        // Masking with 255 reads the byte as unsigned, so stored values 0 to 255 map to
        // non-negative indexes.
        return NAMES.nameAt((int) value & 255);
    }
}
