/*
 * Converts alignment names to integer codes through a static NameIndexTable, and converts codes
 * back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AlignmentTypes {
    private static final NameIndexTable ALIGN_TABLE = new NameIndexTable(
			1,
			new String[]{"begin", "end", "middle"});

    public static int parseAlignment(String sValue) {
        // Names that are not in the table yield 0.
        return ALIGN_TABLE.contains(sValue) ? ALIGN_TABLE.indexOf(sValue) : 0;
    }

    public static String formatAlignment(int align) {
        return ALIGN_TABLE.nameAt(align);
    }
}
