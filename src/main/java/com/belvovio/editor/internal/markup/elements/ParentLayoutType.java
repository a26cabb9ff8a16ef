/*
 * Converts between the names parent and layout and byte-sized codes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ParentLayoutType {
    private static final NameIndexTable nameTable = new NameIndexTable(
                    new String[]{"parent", "layout"});

    /**
     * The int from indexOf is narrowed to a byte, keeping only its low 8 bits.
     */
    public static byte parseValue(String text) {
        return (byte) nameTable.indexOf(text);
    }

    public static String formatValue(byte value) {
        return nameTable.nameAt(value);
    }
}
