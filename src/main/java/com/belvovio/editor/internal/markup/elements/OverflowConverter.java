/*
 * Maps the two overflow keywords to byte codes and back through one static name table; parse
 * narrows the looked-up index to a byte, and format looks the code up again.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class OverflowConverter {

    private static final NameIndexTable converter = new NameIndexTable(
            new String[]{
                    "overflow",
                    "clip"
            });

    public static byte parse(String value) {
        return (byte) OverflowConverter.converter.indexOf(value);
    }

    public static String format(byte value) {
        return OverflowConverter.converter.nameAt(value);
    }
}
