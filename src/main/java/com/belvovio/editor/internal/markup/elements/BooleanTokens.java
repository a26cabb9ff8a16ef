/*
 * Maps a string to its index in a four-entry table of boolean spellings and an index back to its
 * string, giving 0 for any string the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanTokens {
    private static final NameIndexTable tokens = new NameIndexTable(1, new String[]{"t", "f", "true", "false"});

    public static int parseBoolean(String value) {
        return tokens.contains(value) ? tokens.indexOf(value) : 0;
    }

    public static String formatBoolean(int index) {
        return tokens.nameAt(index);
    }
}
