package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * Helpers for the memory buffers of the pixel code.
 */
public final class MemoryBuffers {
    /**
     * The most elements (or bytes, as each caller reads it) a single buffer may take; 0 or less
     * means no limit.
     */
    private static int state = 0;

    private MemoryBuffers() {
    }

    /**
     * @return The allocation limit of a single buffer; 0 or less means no limit.
     */
    public static int getState() {
        return state;
    }

    /**
     * Sets the allocation limit of a single buffer; 0 or less removes it.
     *
     * @param value The new limit.
     */
    public static void setState(int value) {
        state = value;
    }
}
