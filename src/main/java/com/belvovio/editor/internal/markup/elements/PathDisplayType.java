/*
 * Converts between the four path display names and integer codes, with parseValue returning 0 for
 * any other text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PathDisplayType {
    private static final NameIndexTable nameTable = new NameIndexTable(1,
                    new String[]{"full", "path", "name", "name-and-extension"});

    /**
     * contains is checked first, so a name outside the table never returns indexOf's own result.
     */
    public static int parseValue(String text) {
        return nameTable.contains(text) ? nameTable.indexOf(text) : 0;
    }

    public static String formatValue(int value) {
        return nameTable.nameAt(value);
    }
}
