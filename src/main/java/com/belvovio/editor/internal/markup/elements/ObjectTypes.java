package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Object type names.
 */
public class ObjectTypes {
    // Names are numbered from 1; 0 stands for an unknown name.
    private static final NameIndexTable NAMES = new NameIndexTable(1,
            new String[]{"text", "table", "text-box", "image", "object"});

    /**
     * Maps "text" to 1 through "object" to 5; any other name gives 0.
     */
    public static int parseName(String text) {
        return NAMES.contains(text) ? NAMES.indexOf(text) : 0;
    }

    public static String formatName(int value) {
        return NAMES.nameAt(value);
    }
}
