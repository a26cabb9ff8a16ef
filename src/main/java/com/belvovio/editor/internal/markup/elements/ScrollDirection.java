/*
 * Converts the scroll names horizontal, vertical, both and none to int codes and back. parse
 * returns 0 when the name is not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ScrollDirection {

    private static final NameIndexTable options = new NameIndexTable(1,
            new String[]{"horizontal", "vertical", "both", "none"});

    public static int parse(String value) {
        return options.contains(value) ? options.indexOf(value) : 0;
    }

    public static String format(int value) {
        return options.nameAt(value);
    }
}
