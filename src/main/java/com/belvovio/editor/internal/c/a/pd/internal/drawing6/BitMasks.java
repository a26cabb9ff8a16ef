package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * Low-bit masks: masks[n] keeps the n lowest bits of a value (masks[0] is 0, masks[8] is 0xFF).
 */
public final class BitMasks {
    public static final int[] masks = createMasks();

    private BitMasks() {
    }

    private static int[] createMasks() {
        int[] result = new int[33];
        for (int n = 1; n <= 32; n++) {
            result[n] = (int) ((1L << n) - 1);
        }
        return result;
    }
}
