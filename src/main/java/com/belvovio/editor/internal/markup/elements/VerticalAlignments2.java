package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Vertical Align.
 */
public class VerticalAlignments2 {
    /**
     * Names.
     */
    private static final NameIndexTable NAMES = new NameIndexTable(1, new String[] {
        "top",
        "middle",
        "bottom"
    });

    /**
     * Gets the index of the name.
     * @param name The name.
     * @return The index of the name.
     */
    public static int fromName(String name) {
        // Names other than top, middle or bottom map to 0 instead of failing.
        return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
    }

    /**
     * Gets the name of the index.
     * @param index The index.
     * @return The name of the index.
     */
    public static String toName(int index) {
        return NAMES.nameAt(index);
    }
}
