/*
 * Converts between the names short, medium and long and their NameIndexTable indices; parse falls
 * back to 0 for a name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SizeKind2 {
    private static final NameIndexTable names = new NameIndexTable(1, new String[]{"short", "medium", "long"});

    public static int parse(String value) {
        return names.contains(value) ? names.indexOf(value) : 0;
    }

    public static String format(int value) {
        return names.nameAt(value);
    }
}
