package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * Provides helper functionality for working with sign bit.
 */
public final class SignUtils {
    /**
     * The number of bits in 32-bit integer.
     */
    public static final int INT_BITS = 32;

    /**
     * The arithmetic shift copies the sign bit into all 32 bits, so no branch is needed.
     */
    public static int signMask(int value) {
        // -1 for negative numbers and 0 for non-negative
        return value >> (INT_BITS - 1);
    }

    public static int signOrOne(int value) {
        // -1 for negative numbers and 1 for non-negative
        return value >> (INT_BITS - 1) | 1;
    }

    private SignUtils() {
    }
}
