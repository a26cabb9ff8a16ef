/*
 * Converts between the invert mode names "normal" and "inverse" and their int codes through a
 * shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class InvertMode {
    private static final NameIndexTable MODE_NAMES = new NameIndexTable(

            1,
            new String[]{
            "normal",
            "inverse"
            }

    );

    /**
     * Names not in the table map to 0 instead of failing.
     */
    public static int parseMode(String name) {
        return MODE_NAMES.contains(name) ? MODE_NAMES.indexOf(name) : 0;
    }

    public static String formatMode(int value) {
        return MODE_NAMES.nameAt(value);
    }
}
