/*
 * Maps boolean tokens such as "t", "false" or the empty string to table indexes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanText {
    private static final NameIndexTable booleanTokens;

    static {
        booleanTokens = new NameIndexTable(1, new String[] {
                "t", "f", "true", "false", ""
        });
    }

    public static int parseBoolean(String value) {
        // Tokens outside the table fall back to 0 instead of failing.
        return booleanTokens.contains(value) ? booleanTokens.indexOf(value) : 0;
    }

    public static String toBooleanText(int index) {
        return booleanTokens.nameAt(index);
    }
}
