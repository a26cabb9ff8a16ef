package com.belvovio.editor.internal.c.a.s.internal.binary;

/**
 * Bit-count helpers.
 */
public final class BitUtils {

    private BitUtils() {
    }

    /**
     * The number of bits needed to index count entries, at least 1: 2 gives 1, 3 gives 2, 256
     * gives 8.
     */
    public static int bitsRequired(int count) {
        int bits = 1;
        while (bits < 31 && (1 << bits) < count) {
            bits++;
        }
        return bits;
    }
}
