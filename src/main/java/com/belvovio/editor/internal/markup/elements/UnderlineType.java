/*
 * Converts underline style names to integer codes and back through a lookup table. parse returns 0
 * for any name not in the table, and format returns the table's name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class UnderlineType {
    private static final NameIndexTable values = new NameIndexTable(1,
        new String[]{"single", "double", "singleAccounting", "doubleAccounting", "none"}
    );

    public static int parse(String value) {
        if (values.contains(value)) {
            return values.indexOf(value);
        }
        return 0;
    }

    public static String format(int value) {
        return values.nameAt(value);
    }
}
