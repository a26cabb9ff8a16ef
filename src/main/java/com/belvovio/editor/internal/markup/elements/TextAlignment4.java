/*
 * Converts between the alignment names start, center and end and integer codes through one
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextAlignment4 {
    private static final NameIndexTable ALIGNMENTS =
            new NameIndexTable(1, new String[]{"start", "center", "end"});

    public static int toAlignmentValue(final String alignName) {
        // A name missing from the table yields 0 instead of a table lookup.
        return ALIGNMENTS.contains(alignName) ? ALIGNMENTS.indexOf(alignName) : 0;
    }

    public static String toAlignmentName(final int alignVal) {
        return ALIGNMENTS.nameAt(alignVal);
    }
}
