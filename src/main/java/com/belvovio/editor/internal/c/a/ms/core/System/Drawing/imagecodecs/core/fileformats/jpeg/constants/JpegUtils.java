package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants;

/**
 * descale adds half of 2^n before shifting, which rounds to nearest: descale(5, 1) = 3 and
 * descale(-3, 1) = -1. n must be at least 1, because with 0 the shift count is -1 and Java uses
 * 31.
 */
public class JpegUtils {
    /**
     * Performs rounded right bit-shifting.
     *
     * @param x        Initial value.
     * @param n        Number of bits to shift.
     * @return Rounded shifted value.
     */
    public static int descale(int x, int n) {
        // round(x / 2^n)
        return rightShift(x + (1 << (n - 1)), n);
    }

    /**
     * Performs right bit-shifting.
     *
     * @param x        Initial value.
     * @param n        Number of bits to shift.
     * @return Shifted value.
     */
    public static int rightShift(int x, int n) {
        // Arithmetic shift, so negative values round toward negative infinity: rightShift(-3, 1) =
        // -2.
        return x >> n;
    }

    /**
     * Computes ceil(dividend / divisor).
     *
     * @param dividend Dividend.
     * @param divisor  Divisor.
     * @return Quotient rounded up.
     */
    public static int divRoundUp(int dividend, int divisor) {
        // Needs a positive divisor and a nonnegative dividend: divRoundUp(10, 8) = 2. dividend +
        // divisor - 1 overflows near Integer.MAX_VALUE.
        return (dividend + divisor - 1) / divisor;
    }

    /**
     * Simple value rounding by adding value and modulo.
     *
     * @param value  Value to round.
     * @param modulo Modulo to round up to.
     * @return Value rounded up to a multiple of modulo.
     */
    public static int roundUp(int value, int modulo) {
        // roundUp(10, 8): the sum is 17, and 17 minus 17 % 8 gives 16. An exact multiple stays
        // unchanged.
        int sum = value + (modulo - 1);
        return sum - (sum % modulo);
    }
}
