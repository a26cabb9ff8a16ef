/*
 * Converts between the navigation names "previous" and "next" and their numeric codes using a
 * static table; unknown names map to code 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NavDirectionMap {
    private static final NameIndexTable nameTable = new NameIndexTable(
            1,
            new String[]{
                    "previous",
                    "next"
            });

    public static int toCode(String name) {
        return nameTable.contains(name) ? nameTable.indexOf(name) : 0;
    }

    public static String toName(int code) {
        return nameTable.nameAt(code);
    }
}
