/*
 * Converts the page-break names "auto" and "always" to int codes and back. parse yields 0 for any
 * other name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PageBreakMode2 {

    private static final NameIndexTable options = new NameIndexTable(1, new String[]{"auto", "always"});

    public static int parse(String value) {
        return options.contains(value) ? options.indexOf(value) : 0;
    }

    public static String format(int value) {
        return options.nameAt(value);
    }
}
