/*
 * Converts between the names email, screen, print, hqprint and none and int codes through a shared
 * table, returning 0 for any name not in it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PrintModes {
    private static final NameIndexTable modes = new NameIndexTable(1, new String[]{"email", "screen", "print", "hqprint", "none"});

    public static int parseMode(String name) {
        return modes.contains(name)
                ? modes.indexOf(name)
                : 0;
    }

    public static String formatMode(int mode) {
        return modes.nameAt(mode);
    }
}
