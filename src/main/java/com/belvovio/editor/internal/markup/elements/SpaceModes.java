/*
 * Maps the space mode names default and preserve to integer values and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SpaceModes {
    private static final NameIndexTable MODE_NAMES = new NameIndexTable(1, new String[]{"default", "preserve"});

    public static int parseSpaceMode(String value) {
        // Any other string falls back to 0.
        return MODE_NAMES.contains(value) ? MODE_NAMES.indexOf(value) : 0;
    }

    public static String formatSpaceMode(int index) {
        return MODE_NAMES.nameAt(index);
    }
}
