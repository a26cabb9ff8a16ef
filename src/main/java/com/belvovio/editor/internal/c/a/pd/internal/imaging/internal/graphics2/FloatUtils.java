/*
 * Float comparison helpers that treat values closer than a tolerance as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

public final class FloatUtils {
    public static final float epsilon = 1.0e-6f;

    public static boolean isApproximatelyEqual(float value1, float value2) {
        // Two NaNs count as equal here; without this check any NaN would fail the tolerance test,
        // because comparisons with NaN are false.
        if (Float.isNaN(value1) && Float.isNaN(value2)) {
            return true;
        }

        return Math.abs(value1 - value2) < epsilon;
    }

    public static boolean isEqualWithin(float value1, float value2, float epsilon) {
        if (Float.isNaN(value1) && Float.isNaN(value2)) {
            return true;
        }

        return Math.abs(value1 - value2) < epsilon;
    }

    public static int toRawBits(float value) {
        // floatToIntBits maps every NaN to one canonical bit pattern.
        return Float.floatToIntBits(value);
    }

    private FloatUtils() {
    }
}
