/*
 * Maps the mode names "fixed" and "language" to table indexes and back; a name not in the table
 * maps to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LanguageModeMapper {

    private static final NameIndexTable valueTable = new NameIndexTable(1, new String[]{"fixed", "language"});

    public static int toIndex(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return valueTable.nameAt(value);
    }
}
