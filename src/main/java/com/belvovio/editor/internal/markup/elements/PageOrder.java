package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the page order values "downThenOver" and "overThenDown" to numbers and back.
 */
public class PageOrder {
    private static final NameIndexTable valueTable = new NameIndexTable(1, new String[]{"downThenOver", "overThenDown"});

    /**
     * Any name not in the table parses to 0 instead of raising an error.
     */
    public static int parse(String name) {
        return valueTable.contains(name) ? valueTable.indexOf(name) : 0;
    }

    public static String format(int value) {
        return valueTable.nameAt(value);
    }
}
