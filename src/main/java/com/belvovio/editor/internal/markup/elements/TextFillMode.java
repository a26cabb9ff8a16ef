/*
 * Maps the single name "none" to its int code and back; parse returns 0 for any other name, and
 * format returns nameAt's entry for the code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextFillMode {

    private static final NameIndexTable options = new NameIndexTable(1, new String[]{"none"});

    public static int parse(String value) {
        return options.contains(value) ? options.indexOf(value) : 0;
    }

    public static String format(int value) {
        return options.nameAt(value);
    }
}
