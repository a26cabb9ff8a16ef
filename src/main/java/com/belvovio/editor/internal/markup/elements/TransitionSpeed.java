/*
 * Converts the speed names slow, medium and fast to integer codes and back through one table, with
 * parseSpeed returning 0 for any name not listed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TransitionSpeed {
    public static int parseSpeed(String name) {
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String formatSpeed(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]
                    {
                            "slow",
                            "medium",
                            "fast"
                    });
}
