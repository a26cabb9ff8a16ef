package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic;

/**
 * Integer helpers of the codecs: divisions rounded up or down, rounding to multiples and
 * rounded shifts of fixed-point values.
 */
public final class ArithmeticUtils {
    private ArithmeticUtils() {
    }

    /** The number of whole units of size unit needed to hold value (value / unit rounded up). */
    public static int alignUp(int value, int unit) {
        return ceilDiv(value, unit);
    }

    /** value / divisor rounded up. */
    public static int ceilDiv(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    /** value / divisor rounded up. */
    public static int ceilDivRound(int value, int divisor) {
        return ceilDiv(value, divisor);
    }

    /** value / divisor rounded up. */
    public static int ceilDivide(int value, int divisor) {
        return ceilDiv(value, divisor);
    }

    /** value / divisor rounded down. */
    public static int floorDivide(int value, int divisor) {
        return Math.floorDiv(value, divisor);
    }

    /** The least common multiple of a and b, for example lcm(100, 8) = 200. */
    public static int lcm(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int x = Math.abs(a);
        int y = Math.abs(b);
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return Math.abs(a / x * b);
    }

    /** value shifted right by the given bits, rounded to the nearest. */
    public static int roundShift(int value, int bits) {
        return (value + (1 << (bits - 1))) >> bits;
    }

    /** value rounded up to a multiple of unit. */
    public static int roundUpToMultiple(int value, int unit) {
        return ceilDiv(value, unit) * unit;
    }

    /** value shifted right (arithmetic) by the given bits. */
    public static int shiftRight(int value, int bits) {
        return value >> bits;
    }
}
