/*
 * Converts between the alignment names in alignments and their integer indexes through a
 * NameIndexTable, using static methods only.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Single-value string enumeration wrapper class.
 */
public class VerticalAlignment4 {
    private static final NameIndexTable alignments =
            new NameIndexTable(1, new String[]{"top", "middle", "bottom", "from-top", "below"});

    public static int parseAlignment(String value) {
        // Any name that is not in the table parses as 0 instead of causing a failure.
        return alignments.contains(value) ? alignments.indexOf(value) : 0;
    }

    public static String formatAlignment(int value) {
        // This is the reverse lookup; checking the range of value is left to
        // NameIndexTable.nameAt.
        return alignments.nameAt(value);
    }
}
