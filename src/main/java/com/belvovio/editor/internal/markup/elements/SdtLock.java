/*
 * Maps the lock names in lockValues to integer indexes and back through a NameIndexTable, using
 * static helpers only.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Single-value string enumeration wrapper class.
 */
public class SdtLock {
    private static final NameIndexTable lockValues =
            new NameIndexTable(1, new String[]{"sdtLocked", "contentLocked", "unlocked", "sdtContentLocked"});

    public static int parseLock(String value) {
        // An unknown name gives 0 instead of causing a failure.
        return lockValues.contains(value) ? lockValues.indexOf(value) : 0;
    }

    public static String formatLock(int value) {
        return lockValues.nameAt(value);
    }
}
