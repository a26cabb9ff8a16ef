/*
 * Converts between the category name "cat" and its numeric code using a static table; any name not
 * in the table maps to code 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartCategoryMap {
    private static final NameIndexTable categoryTable = new NameIndexTable(
            1,
            new String[]{
                    "cat"
            });

    public static int toCode(String name) {
        return categoryTable.contains(name) ? categoryTable.indexOf(name) : 0;
    }

    public static String toName(int code) {
        return categoryTable.nameAt(code);
    }
}
