/*
 * Converts three table copy mode names to integers and back through a NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableCopyMode {

    private static final NameIndexTable values = new NameIndexTable(1, new String[]{"from-another-table", "to-another-table", "from-same-table"});

    public static int parse(String name) {
        // A name not in the table yields 0 instead of a table lookup.
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return values.nameAt(value);
    }
}
