/*
 * Turns "rect" and "round" into their NameIndexTable positions and back, with parse falling back
 * to 0 when the name is not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeTypeMap {
    private static final NameIndexTable values;

    static {
        values = new NameIndexTable(1, new String[] { "rect", "round" });
    }

    public static int parse(final String name) {
        return ShapeTypeMap.values.contains(name) ? ShapeTypeMap.values.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return ShapeTypeMap.values.nameAt(value);
    }
}
