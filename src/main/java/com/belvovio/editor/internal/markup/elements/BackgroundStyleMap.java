/*
 * Converts between the names "sp" and "bg" and their table positions 0 and 1, narrowing the index
 * to a byte on parse.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BackgroundStyleMap {
    private static final NameIndexTable symbols = new NameIndexTable(
            new String[]{"sp", "bg"});

    public static byte parseSymbol(String value) {
        return (byte) symbols.indexOf(value);
    }

    public static String formatSymbol(byte symbol) {
        return symbols.nameAt(symbol);
    }
}
