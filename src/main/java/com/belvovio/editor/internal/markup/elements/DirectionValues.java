/*
 * Converts the direction names in and out to integer codes and back through one table;
 * parseDirection returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DirectionValues {
    public static int parseDirection(String name) {
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String formatDirection(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]
                    {
                            "in",
                            "out"
                    });
}
