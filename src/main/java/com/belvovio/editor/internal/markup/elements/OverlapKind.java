/*
 * Maps the overlap names none, banner and overlapping to table indices and back; parse returns 0
 * for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class OverlapKind {
    private static final NameIndexTable names;

    public static int parse(String value) {
        return names.contains(value) ? names.indexOf(value) : 0;
    }

    public static String format(int value) {
        return names.nameAt(value);
    }

    static {
        names = new NameIndexTable(1, new String[]{"none", "banner", "overlapping"});
    }
}
