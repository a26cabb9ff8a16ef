package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * Bit masks by width: entry n keeps the n lowest bits (entry 0 is 0, entry 32 all bits).
 */
public final class ShiftTable {
    private static final int[] MASKS = createMasks();

    private ShiftTable() {
    }

    /**
     * The shared table of the masks of 0 to 32 bits; callers must not change it.
     */
    public static int[] getMasks() {
        return MASKS;
    }

    private static int[] createMasks() {
        int[] masks = new int[33];
        for (int bits = 1; bits < 33; bits++) {
            masks[bits] = (int) ((1L << bits) - 1);
        }

        return masks;
    }
}
