/*
 * Converts the four separator names, three of them numerals, to and from NameIndexTable positions;
 * parse yields 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SeparatorKindMap {
    private static final NameIndexTable values;

    static {
        values = new NameIndexTable(1, new String[] { "1", "2", "3", "separator" });
    }

    public static int parse(final String name) {
        return SeparatorKindMap.values.contains(name) ? SeparatorKindMap.values.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return SeparatorKindMap.values.nameAt(value);
    }
}
