/*
 * Static integer helpers for rounding right shifts, base-2 logarithms and clamping to a range; the
 * private constructor blocks instances.
 */
package com.belvovio.editor.internal.codec.internal.bitmath;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Bit mathematics.
 */
public final class BitMath {
    private BitMath() {
    }

    /**
     * Shifts right by the given number of bits, rounding half up.
     */
    public static int roundShift(int value, int bits) {
        // Without this return, 1 << -1 would shift by 31 in Java; otherwise roundShift(5, 1) is (5
        // + 1) >> 1 = 3.
        if (bits == 0) {
            return value;
        }

        return (value + (1 << (bits - 1))) >> bits;
    }

    public static int roundShiftSigned(int value, int bits) {
        // Rounds the magnitude, so halves go away from zero: roundShiftSigned(-5, 1) is -3.
        return value >= 0
                ? roundShift(value, bits)
                : -roundShift(-value, bits);
    }

    public static int floorLog2(int value) {
        int result = 0;
        // Counts shifts until no bit is left: 8 takes 4 steps and returns 3, and 0 returns -1.
        while (value != 0) {
            value >>= 1;
            result++;
        }

        return result - 1;
    }

    public static int ceilLog2(int value) {
        if (value < 2) {
            return 0;
        }

        int result = 1;
        int value2 = 2;
        while (value2 < value) {
            result++;
            value2 <<= 1;
        }

        return result;
    }

    public static int clampUnsigned(int value, int bits) {
        // The 1L makes the subtraction long, so bits = 31 gives Integer.MAX_VALUE after the cast;
        // bits = 8 gives 0 to 255.
        return clamp(0, (int) ((1 << bits) - 1L), value);
    }

    public static int clamp(int min, int max, int value) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Same bounds as clamp with the arguments ordered value, min, max, but a range with min above
     * max is rejected.
     */
    public static int clampChecked(int value, int min, int max) {
        if (min > max) {
            throw new ArgumentOutOfRangeException("min");
        }

        return value < min ? min : Math.min(value, max);
    }
}
