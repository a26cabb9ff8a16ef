/*
 * Converts update mode names to int codes and back with one NameIndexTable. A name the table lacks
 * parses as 0, the same fallback CalendarType uses.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * 
 * Converts update mode names to and from their numeric values.
 * 
 *
 */
public class UpdateMode {
    private static final NameIndexTable updateModes = new NameIndexTable(1, new String[]{"manual", "automatic", "semi-automatic"});

    public static int parseUpdateMode(String value) {
        return updateModes.contains(value) ? updateModes.indexOf(value) : 0;
    }

    public static String formatUpdateMode(int value) {
        return updateModes.nameAt(value);
    }
}
