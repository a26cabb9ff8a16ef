/*
 * Converts the skip mode names none and skipTimed to byte codes through one shared table, and
 * back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SkipModes {

    static final NameIndexTable skipModes = new NameIndexTable(new String[]{
            "none",
            "skipTimed"
    });

    public static byte parseSkipMode(String value) {
        // The cast narrows the int index to a byte.
        return (byte) skipModes.indexOf(value);
    }

    public static String formatSkipMode(byte skipMode) {
        return skipModes.nameAt(skipMode);
    }
}
