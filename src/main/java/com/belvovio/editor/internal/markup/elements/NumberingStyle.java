/*
 * Converts numbering display names such as number-and-name to integer codes and back through a
 * single table; parseNumbering returns 0 for any name the table lacks, and formatNumbering looks a
 * code up in that table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NumberingStyle {
    public static int parseNumbering(String name) {
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String formatNumbering(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]
                    {
                            "name",
                            "number",
                            "number-and-name",
                            "plain-number-and-name",
                            "plain-number"
                    });
}
