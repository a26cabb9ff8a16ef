/*
 * Converts between the names "horizontal" and "vertical" and their table indices; parseDirection
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Direction3 extends java.lang.Object {
    private static final NameIndexTable HORIZONTAL_VERTICAL = new NameIndexTable(1, new String[]{"horizontal", "vertical"});

    public static int parseDirection(String value) {
        return HORIZONTAL_VERTICAL.contains(value) ? HORIZONTAL_VERTICAL.indexOf(value) : 0;
    }

    public static String formatDirection(int direction) {
        return HORIZONTAL_VERTICAL.nameAt(direction);
    }
}
