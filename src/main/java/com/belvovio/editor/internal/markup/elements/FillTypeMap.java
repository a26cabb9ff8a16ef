/*
 * Converts the six fill type names to and from their positions in a NameIndexTable; parse returns
 * 0 for an unknown name, and format looks the name up by position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillTypeMap {
    private static final NameIndexTable values;

    static {
        values = new NameIndexTable(1, new String[] { "solid", "gradient", "gradientRadial", "tile", "pattern", "frame" });
    }

    public static int parse(final String name) {
        return FillTypeMap.values.contains(name) ? FillTypeMap.values.indexOf(name) : 0;
    }

    public static String format(final int value) {
        return FillTypeMap.values.nameAt(value);
    }
}
