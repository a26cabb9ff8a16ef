/*
 * Converts the six scatter style names, none through smoothMarker, to int codes through one table
 * and back; parse gives 0 for an unknown name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ScatterStyleConverter {
    private static final NameIndexTable styleTable = new NameIndexTable(1, new String[]{"none", "line", "lineMarker", "marker", "smooth", "smoothMarker"});

    public static int parse(String name) {
        return styleTable.contains(name) ? styleTable.indexOf(name) : 0;
    }

    public static String format(int value) {
        return styleTable.nameAt(value);
    }
}
