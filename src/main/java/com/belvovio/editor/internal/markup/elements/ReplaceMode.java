package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ReplaceMode {

    private static final NameIndexTable modes = new NameIndexTable(1, new String[]{"new", "replace"});

    /**
     * Names other than those in the table map to 0.
     */
    public static int parseMode(String name) {
        return modes.contains(name) ? modes.indexOf(name) : 0;
    }

    /**
     * Reverse lookup through the same table.
     */
    public static String formatMode(int value) {
        return modes.nameAt(value);
    }
}
