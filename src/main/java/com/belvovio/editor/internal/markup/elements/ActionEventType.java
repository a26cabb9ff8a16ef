/*
 * Converts between the single name onRequest and an integer code, in both directions; parseValue
 * yields 0 for any other text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ActionEventType {
    private static final NameIndexTable nameTable = new NameIndexTable(1,
                    new String[]{"onRequest"});

    public static int parseValue(String text) {
        return nameTable.contains(text) ? nameTable.indexOf(text) : 0;
    }

    public static String formatValue(int value) {
        return nameTable.nameAt(value);
    }
}
