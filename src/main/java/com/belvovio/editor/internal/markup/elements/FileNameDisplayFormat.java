/*
 * Maps display format names to and from integer codes through one fixed name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FileNameDisplayFormat {
    private static final NameIndexTable DISPLAY_VALUES = new NameIndexTable(1, new String[]{"full", "path", "name", "name-and-extension", "area", "title"});

    /**
     * Names missing from the table map to 0 instead of going through indexOf, so lookup never
     * fails on them.
     */
    public static int fromName(String name) {
        return DISPLAY_VALUES.contains(name) ? DISPLAY_VALUES.indexOf(name) : 0;
    }

    public static String toName(int value) {
        return DISPLAY_VALUES.nameAt(value);
    }
}
