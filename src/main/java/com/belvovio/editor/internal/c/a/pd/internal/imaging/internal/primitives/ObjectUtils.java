package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

/**
 * Object comparison helpers.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Whether a and b are both null, or equal by equals. */
    public static boolean equalsOrBothNull(Object a, Object b) {
        return a == null ? b == null : a == b || a.equals(b);
    }
}
