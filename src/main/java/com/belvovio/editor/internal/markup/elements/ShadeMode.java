/*
 * Maps a shade-mode name from the four listed names to an integer code and back; parsing a name
 * outside the list returns 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShadeMode {
    private static final NameIndexTable shadeModeNames = new NameIndexTable(
            1, new String[]{"flat", "phong", "gouraud", "draft"}
    );

    public static int parseShadeMode(String value) {
        return shadeModeNames.contains(value) ? shadeModeNames.indexOf(value) : 0;
    }

    public static String formatShadeMode(int value) {
        return shadeModeNames.nameAt(value);
    }
}
