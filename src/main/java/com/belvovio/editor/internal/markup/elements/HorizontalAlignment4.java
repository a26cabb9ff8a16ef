package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the alignment values "left", "center" and "right" to numbers and back.
 */
public class HorizontalAlignment4 {
    private static final NameIndexTable valueTable = new NameIndexTable(1, new String[]{"left", "center", "right"});

    /**
     * Any name other than "left", "center" or "right" parses to 0 instead of raising an error.
     */
    public static int parse(String name) {
        return valueTable.contains(name) ? valueTable.indexOf(name) : 0;
    }

    public static String format(int value) {
        return valueTable.nameAt(value);
    }
}
