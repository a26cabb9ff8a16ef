/*
 * Converts vertical alignment names to int codes through a name table, and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VerticalAlignments {

    private final static NameIndexTable alignments = new NameIndexTable(1, new String[]{
        "top",
        "middle",
        "bottom",
        "auto",
        "baseline"
    });

    /**
     * A name that is not in the table maps to 0 rather than to the table's own lookup result.
     */
    public static int parseAlignment(String val) {
        return alignments.contains(val) ? alignments.indexOf(val) : 0;
    }

    public static String formatAlignment(int alignment) {
        return alignments.nameAt(alignment);
    }
}
