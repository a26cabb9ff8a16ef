/*
 * Maps the alignment codes b, l, r and t to table indices and back, in that order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class HorizontalAlignment3 {

    private static final NameIndexTable alignments = new NameIndexTable(new String[]{
            "b",
            "l",
            "r",
            "t"
    });

    public static int parseAlignment(String name) {
        // Names are passed straight to indexOf, with no contains check and no fallback value.
        return alignments.indexOf(name);
    }

    public static String formatAlignment(int value) {
        return alignments.nameAt(value);
    }
}
