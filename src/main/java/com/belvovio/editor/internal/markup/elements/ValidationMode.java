/*
 * Converts between the validation mode names "normal" and "strict" and ints via MODE_NAMES; a name
 * not in the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ValidationMode {
    private static final NameIndexTable MODE_NAMES = new NameIndexTable(
            1, new String[]{"normal", "strict"});

    public static int parseValidationMode(String s) {
        return MODE_NAMES.contains(s) ?
                MODE_NAMES.indexOf(s) : 0;
    }

    public static String formatValidationMode(int v) {
        return MODE_NAMES.nameAt(v);
    }
}
