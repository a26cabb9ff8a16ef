/*
 * Converts between page orientation names and integer codes through one NameIndexTable, offering
 * parse and format as its only operations.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// Orientation values, indexed from 1; unknown names map to 0.
public class Orientation2 {
    private static final NameIndexTable ORIENTATION_VALUES = new NameIndexTable(1, new String[] {
            "default", "portrait", "landscape" });

    public static int parseOrientation(String orientation) {
        return ORIENTATION_VALUES.contains(orientation) ? ORIENTATION_VALUES.indexOf(orientation) : 0;
    }

    /**
     * The index goes straight to nameAt, with no range check here.
     */
    public static String formatOrientation(int index) {
        return ORIENTATION_VALUES.nameAt(index);
    }
}
