package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps stagger mode names to ints and back.
 */
public class StaggerModes {
    private static final NameIndexTable MODE_NAMES = new NameIndexTable(
            1,
            new String[]{
            "side-by-side",
            "stagger-even",
            "stagger-odd"
            }
    );

    public static int parseMode(String name) {
        // Names not found in the table parse to 0.
        return MODE_NAMES.contains(name) ? MODE_NAMES.indexOf(name) : 0;
    }

    public static String formatMode(int value) {
        return MODE_NAMES.nameAt(value);
    }
}
