/*
 * Converts rotation direction names "cw" and "ccw" to byte codes through a NameIndexTable, and
 * back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RotationDirectionConverter2 {
    public static byte parseDirection(String value) {
        // There is no membership test here, unlike the other converters; indexOf's result is
        // narrowed to byte.
        return (byte)DIRECTIONS.indexOf(value);
    }

    public static String formatDirection(byte value) {
        return DIRECTIONS.nameAt(value);
    }

    private static final NameIndexTable DIRECTIONS = new NameIndexTable(new String[]{
            "cw",
            "ccw"});
}
