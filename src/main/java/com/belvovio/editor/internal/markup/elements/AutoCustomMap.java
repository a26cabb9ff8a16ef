/*
 * Maps the names "auto" and "custom" to their positions in a NameIndexTable and back, with parse
 * giving 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AutoCustomMap {
    private static final NameIndexTable values;

    static {
        values = new NameIndexTable(1, new String[] { "auto", "custom" });
    }

    public static int parse(final String name) {
        return AutoCustomMap.values.contains(name) ? AutoCustomMap.values.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return AutoCustomMap.values.nameAt(value);
    }
}
