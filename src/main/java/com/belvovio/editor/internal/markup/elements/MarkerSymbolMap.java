/*
 * Converts marker symbol names to positions in a fixed table and back, with "auto" handled outside
 * the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MarkerSymbolMap {
    static final NameIndexTable symbols = new NameIndexTable(
            new String[]{"circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x"});

    public static int parseSymbol(String value) {
        // "auto" maps to -1 without a table lookup. Otherwise "circle" gives 0 and "x" gives 10.
        if ("auto".equals(value)) {
            return -1;
        }
        return symbols.indexOf(value);
    }

    public static String formatSymbol(int symbol) {
        return symbols.nameAt(symbol);
    }
}
