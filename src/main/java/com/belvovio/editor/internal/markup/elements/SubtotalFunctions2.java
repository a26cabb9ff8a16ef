/*
 * Converts subtotal function names to integer codes and back through one static NameIndexTable.
 * parse gives 0 for any name that is not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SubtotalFunctions2 {
    private static final NameIndexTable functionNames = new NameIndexTable(
            1,
            new String[]{"none", "sum", "min", "max", "average", "count", "countNums", "stdDev", "var", "custom"}
    );

    public static int parse(String name) {
        return functionNames.contains(name) ? functionNames.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return functionNames.nameAt(value);
    }
}
