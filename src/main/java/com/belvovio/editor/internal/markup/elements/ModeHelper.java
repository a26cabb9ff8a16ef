/*
 * Maps the mode names "bw", "gray" and "clr" to int codes through one NameIndexTable and back
 * again; parseMode returns 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ModeHelper {
    private static final NameIndexTable modeNames = new NameIndexTable(1,
            new String[]{"bw", "gray", "clr"});

    public static int parseMode(String s) {
        return modeNames.contains(s) ? modeNames.indexOf(s) : 0;
    }

    public static String formatMode(int i) {
        return modeNames.nameAt(i);
    }
}
