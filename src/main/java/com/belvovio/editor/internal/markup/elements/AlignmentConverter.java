/*
 * Maps alignment names to table indices and back. parseAlignment checks membership first and
 * returns 0 for any name not in the table, so indexOf is called only for known names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AlignmentConverter {
    private static final NameIndexTable ALIGNMENTS = new NameIndexTable(1, new String[] { "start", "end", "left", "right", "center", "justify" });

    public static int parseAlignment(String name) {
        return ALIGNMENTS.contains(name) ? ALIGNMENTS.indexOf(name) : 0;
    }

    public static String formatAlignment(int value) {
        return ALIGNMENTS.nameAt(value);
    }
}
