/*
 * Maps a thread status name among active, resolved and closed to an integer code and back; an
 * unknown name parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ThreadStatus {
    private static final NameIndexTable statusNames = new NameIndexTable(
            1, new String[]{"active", "resolved", "closed"});

    public static int parseStatus(String value) {
        return (statusNames.contains(value) ? statusNames.indexOf(value) : 0);
    }

    public static String formatStatus(int value) {
        return statusNames.nameAt(value);
    }
}
