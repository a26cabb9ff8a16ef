/*
 * Maps the names "sm", "med" and "lg" to a byte and back through SIZE_NAMES. Parsing casts the
 * table index to byte with no containment check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PresetSize {
    private static final NameIndexTable SIZE_NAMES = new NameIndexTable(
            new String[]{"sm", "med", "lg"});

    public static byte parsePresetSize(String s) {
        return (byte)SIZE_NAMES.indexOf(s);
    }

    public static String formatPresetSize(byte v) {
        return SIZE_NAMES.nameAt(v);
    }
}
