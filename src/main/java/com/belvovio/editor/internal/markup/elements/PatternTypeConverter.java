/*
 * Converts between pattern names and their positions in the table. The index is narrowed to a byte
 * on parse and passed back to nameAt on format; indices for the eleven names fit easily in a byte.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PatternTypeConverter {
    private static final NameIndexTable PATTERNS = new NameIndexTable(new String[] {"clr", "auto", "gray", "ltGray", "invGray", "grayWhite", "blackGray", "blackWhite", "black", "white", "hidden"});

    public static byte parsePatternType(String name) {
        return (byte) (PATTERNS.indexOf(name));
    }

    public static String formatPatternType(byte value) {
        return PATTERNS.nameAt(value);
    }
}
