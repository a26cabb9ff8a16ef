/*
 * Converts comparison operator names to int codes and back through one table; parse maps any name
 * the table lacks to 0, and format looks up the name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ComparisonOperator {
    private static final NameIndexTable options = new NameIndexTable(1, new String[] { "none", "equ", "gte", "lte" });

    public static int parse(String name) {
        return options.contains(name) ? options.indexOf(name) : 0;
    }

    public static String format(int index) {
        return options.nameAt(index);
    }
}
