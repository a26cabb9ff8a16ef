package com.belvovio.editor.internal.support.internal;

/**
 * Options of the engine's string split (.NET StringSplitOptions).
 */
public final class SplitOptions {

    /** Leaves out the empty pieces. */
    public static final int REMOVE_EMPTY_ENTRIES = 1;

    private SplitOptions() {
    }
}
