package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 *
 * Contains symbol type name list and related functions.
 *
 */
public class SymbolType {

    private static final NameIndexTable SYMBOL_TYPE_NAMES = new NameIndexTable(1, new String[]{"none", "automatic", "named-symbol", "image"});

    /**
     * Parses the symbol type name.
     * @param str The symbol type name.
     * @return The symbol type.
     */
    public static int parse(String str) {
        // An unknown name gives 0. ChartProperties omits a symbol type of 0, so an unrecognised
        // symbol type is dropped on write.
        return SYMBOL_TYPE_NAMES.contains(str) ? SYMBOL_TYPE_NAMES.indexOf(str) : 0;
    }

    /**
     * Formats symbol type name.
     * @param symbolType The symbol type.
     * @return The symbol type name.
     */
    public static String format(int symbolType) {
        // The value is passed to nameAt unchecked. Only values produced by parse are known to map
        // back to a name.
        return SYMBOL_TYPE_NAMES.nameAt(symbolType);
    }
}
