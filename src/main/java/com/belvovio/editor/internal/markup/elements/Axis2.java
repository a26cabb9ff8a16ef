/*
 * Maps between the axis names "x" and "y" and their integer codes through one shared
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Axis2 {
    public static int parse(String name) {
        // Names the table lacks give 0.
        return (names.contains(name) ? names.indexOf(name) : 0);
    }

    public static String toName(int value) {
        return names.nameAt(value);
    }

    private static final NameIndexTable names = new NameIndexTable(1, new String[]{"x", "y"});
}
