package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Value type names.
 */
public class FieldValueTypes {
    // Names are numbered from 1; 0 stands for an unknown name.
    private static final NameIndexTable NAMES = new NameIndexTable(1,
            new String[]{"text", "number"});

    /**
     * "text" gives 1 and "number" gives 2; any other name gives 0.
     */
    public static int parseType(String text) {
        return NAMES.contains(text) ? NAMES.indexOf(text) : 0;
    }

    public static String formatType(int value) {
        return NAMES.nameAt(value);
    }
}
