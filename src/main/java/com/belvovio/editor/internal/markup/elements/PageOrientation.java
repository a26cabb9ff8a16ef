/*
 * Maps orientation names to int codes and back through a shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageOrientation {

    private static final NameIndexTable values = new NameIndexTable(1,
            new String[]{"default", "portrait", "landscape"}
    );

    public static int parse(String value) {
        // A name not in the table, such as "upright", parses to 0 instead of going through
        // indexOf.
        return values.contains(value)
                ? values.indexOf(value)
                : 0;
    }

    public static String format(int value) {
        return values.nameAt(value);
    }
}
