/*
 * Float comparison helpers in which two NaNs count as equal and other values match when their
 * difference is strictly below a tolerance.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

public final class FloatMath {
    public static final float EPSILON = 1E-6f;

    private FloatMath() {
    }

    /**
     * For example, 1.0f and 1.0000005f are equal because their difference is under 1E-6.
     */
    public static boolean nearlyEqual(float x, float y) {
        if (Float.isNaN(x) && Float.isNaN(y))
            return true;
        return Math.abs(x - y) < EPSILON;
    }

    public static boolean nearlyEqualWithin(float x, float y, float tolerance) {
        if (Float.isNaN(x) && Float.isNaN(y))
            return true;
        return Math.abs(x - y) < tolerance;
    }

    public static int floatBits(float val) {
        return Float.floatToIntBits(val);
    }
}
