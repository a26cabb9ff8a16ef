/*
 * Small static integer helpers for rounding shifts, division and alignment, in a class that cannot
 * be instantiated.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils;

public final class BitMath {
    public static int roundShift(int value, int shift) {
        // Precedence gives (value + (1 << (shift - 1))) >> shift, rounding half up:
        // roundShift(100, 4) = 108 >> 4 = 6.
        return value + (1 << shift - 1) >> shift;
    }

    public static int ceilDivide(int value, int divisor) {
        // ceilDivide(100, 16) = 115 / 16 = 7.
        return (value + divisor - 1) / divisor;
    }

    /**
     * The quotient rounded down: divFloor(100, 16) = 6.
     */
    public static int divFloor(int value, int divisor) {
        return value / divisor;
    }

    public static int shiftRight(int value, int shift) {
        return value >> shift;
    }

    public static int alignUp(int value, int alignment) {
        int adjusted = value + (alignment - 1);
        // alignUp(10, 4) = 13 - 13 % 4 = 12.
        return adjusted - adjusted % alignment;
    }

    private BitMath() {
    }
}
