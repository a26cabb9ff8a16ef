/*
 * Converts between the alignment names ctr, l and r and integer codes, in both directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AlignmentType2 {
    private static final NameIndexTable nameTable = new NameIndexTable(
                    new String[]{"ctr", "l", "r"});

    /**
     * Without a contains check, unknown text gets whatever indexOf returns for a missing name.
     */
    public static int parseValue(String text) {
        return nameTable.indexOf(text);
    }

    public static String formatValue(int value) {
        return nameTable.nameAt(value);
    }
}
