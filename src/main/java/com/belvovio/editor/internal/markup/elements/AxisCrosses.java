/*
 * Converts between the three axis-crossing names and their positions in one shared lookup table,
 * in both directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AxisCrosses {
    /**
     * The array order sets each name's position, so reordering it changes what parse returns and
     * what name gives back.
     */
    private static final NameIndexTable crossesValues = new NameIndexTable(new String[]{"autoZero", "max", "min"});

    public static int parse(String name) {
        return crossesValues.indexOf(name);
    }

    public static String name(int value) {
        return crossesValues.nameAt(value);
    }
}
