/*
 * Converts between the boolean spellings listed in values and integer codes: parseBoolean returns
 * 0 for any name not in the table, and formatBoolean looks a code up in that same table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanValues {
    public static int parseBoolean(String name) {
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String formatBoolean(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]
                    {
                            "t",
                            "f",
                            "true",
                            "false"
                    });
}
