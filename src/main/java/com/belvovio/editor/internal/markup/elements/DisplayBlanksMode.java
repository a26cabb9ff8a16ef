/*
 * Converts the blank display mode names "gap", "span" and "zero" to their NameIndexTable index and
 * back, leaving both lookups to the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DisplayBlanksMode {
    private static final NameIndexTable blanksTable = new NameIndexTable(new String[]{"gap", "span", "zero"});

    public static int parseBlanks(String name) {
        return blanksTable.indexOf(name);
    }

    public static String formatBlanks(int blanks) {
        return blanksTable.nameAt(blanks);
    }
}
