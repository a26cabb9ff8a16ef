package com.belvovio.editor.internal.c.a.pd.internal.color3;

/**
 * Float helpers of the colour transforms: normalized values and tests against 1.
 */
public final class FloatUtil {
    public static final float EPSILON = 0.0000001f;

    private FloatUtil() {
    }

    /** Whether v is 1 within EPSILON. */
    public static boolean isOne(float v) {
        return v > 1 - EPSILON && v < 1 + EPSILON;
    }

    /** The same test as isOne, under the name the curve tags use. */
    public static boolean isUnity(float v) {
        return isOne(v);
    }

    /** The value limited to the normalized range 0..1. */
    public static float clamp(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        return value;
    }
}
