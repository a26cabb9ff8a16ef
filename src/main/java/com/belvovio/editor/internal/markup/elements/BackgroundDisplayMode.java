/*
 * Converts between the display mode names none, full and textAndBackground and integer codes, in
 * both directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BackgroundDisplayMode {
    private static final NameIndexTable nameTable = new NameIndexTable(1,
                    new String[]{"none", "full", "textAndBackground"});

    /**
     * Text not in the table parses to 0, not to the result indexOf gives for a missing name.
     */
    public static int parseValue(String text) {
        return nameTable.contains(text) ? nameTable.indexOf(text) : 0;
    }

    public static String formatValue(int value) {
        return nameTable.nameAt(value);
    }
}
