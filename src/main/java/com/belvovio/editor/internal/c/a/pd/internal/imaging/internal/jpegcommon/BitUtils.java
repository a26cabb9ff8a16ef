package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon;

/**
 * Integer helpers of the JPEG codec: divisions rounded up and sizes padded to whole blocks.
 */
public final class BitUtils {
    private BitUtils() {
    }

    /** value / divisor rounded up. */
    public static int ceilDiv(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    /** value rounded up to a multiple of unit. */
    public static int roundUp(int value, int unit) {
        return ceilDiv(value, unit) * unit;
    }

    /** value rounded up to a multiple of unit. */
    public static int roundUpTo(int value, int unit) {
        return roundUp(value, unit);
    }

    /** A row length padded to a multiple of unit. */
    public static int calculateStride(int width, int unit) {
        return roundUp(width, unit);
    }

    /** A row length padded to a multiple of unit. */
    public static int stride(int width, int unit) {
        return roundUp(width, unit);
    }

    /** value shifted right (arithmetic) by the given bits. */
    public static int shiftRight(int value, int bits) {
        return value >> bits;
    }
}
