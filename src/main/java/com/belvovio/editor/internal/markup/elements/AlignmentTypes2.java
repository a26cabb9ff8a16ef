package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Types of alignment.
 *
 */
public class AlignmentTypes2 {

    /**
     * Alignment names.
     */
    static final NameIndexTable ALIGNMENT_NAMES = new NameIndexTable(new String[] {
        // Automatic alignment.
        "auto",
        // Alignment to the top of the line.
        "t",
        // Alignment to the center of the line.
        "ctr",
        // Alignment to the bottom of the line.
        "b",
        // Alignment to the baseline of the line.
        "base"});

    /**
    * Parse a value of the alignment type.
    *
    * @param value
    * @return an enum value.
    */
    public static int parseAlignment(String value) {
        // No fallback here. An unknown name yields whatever indexOf returns for a miss, unlike the
        // parsers that map misses to 0.
        return ALIGNMENT_NAMES.indexOf(value);
    }

    /**
    * Convert an alignment type value to the string.
    *
    * @param value an alignment type value.
    * @return a formatted alignment type.
    */
    public static String formatAlignment(int value) {
        // The reverse of parseAlignment through the same table.
        return ALIGNMENT_NAMES.nameAt(value);
    }
}
