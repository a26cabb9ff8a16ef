/*
 * Maps the names clip and auto-create-new-frame to int codes through one table and back; parse
 * returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FrameBehaviorConverter {
    private static final NameIndexTable clipModes = new NameIndexTable(1, new String[]{"clip", "auto-create-new-frame"});

    public static int parse(String name) {
        return clipModes.contains(name) ? clipModes.indexOf(name) : 0;
    }

    public static String format(int value) {
        return clipModes.nameAt(value);
    }
}
