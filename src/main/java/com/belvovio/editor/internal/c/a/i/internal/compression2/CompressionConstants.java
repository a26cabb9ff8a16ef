/*
 * Numeric limits, masks and plain small numbers that CostEstimator reads through a static import.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

public final class CompressionConstants {
    /**
     * From LARGE_LIMIT, log2Cost adds its low-bit correction; from HUGE_LIMIT, log2Cost and
     * approximateLog2 switch from the table to Math.log.
     */
    static final int LARGE_LIMIT = 4096;
    static final int HUGE_LIMIT = 65536;
    static final int ALPHA_MASK = 0xff000000;
    /**
     * 16383 is 2^14 − 1, a 14-bit mask.
     */
    static final int LENGTH_MASK = 16383;
    /**
     * 1/ln 2, which turns a natural logarithm into a base-2 one.
     */
    static final double INV_LN2 = 1.4426950408889634;
    static final int BYTE_RANGE = 256;
    static final int SHIFT_TEN = 10;
    /**
     * Equals Double.MAX_VALUE.
     */
    static final double MAX_COST = 1.7976931348623157E308;
    static final int HUNDRED = 100;
    static final int LIMIT_2600 = 2600;
    static final int NINE = 9;
    static final int SIXTEEN = 16;
    static final int TWO = 2;
    static final int NEG_ONE = -1;
    static final int FORTY = 40;
    static final int FOUR = 4;
    static final int TWENTY_TWO = 22;
    static final int NEG_ONE_ALT = -1;
    static final int FOUR_ALT = 4;
    static final int ONE = 1;
    static final int BYTE_RANGE_ALT = 256;
    static final int FIVE = 5;
    static final int FOURTEEN = 14;
    static final int ZERO = 0;
    static final int THREE = 3;
    static final int SIXTY_FOUR = 64;

    private CompressionConstants() {
    }
}
