package com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels;

/**
 * The limit on the number of elements of one pixel block.
 */
public final class BufferLimits {
    /**
     * The most elements one block may hold; 0 or less means no limit.
     */
    private static int limit = 0;

    private BufferLimits() {
    }

    /**
     * @return The most elements one block may hold; 0 or less means no limit.
     */
    public static int getLimit() {
        return limit;
    }

    /**
     * Sets the most elements one block may hold; 0 or less removes the limit.
     *
     * @param value The new limit.
     */
    public static void setLimit(int value) {
        limit = value;
    }
}
