package com.belvovio.editor.internal.c.a.s.ms.System;

/**
 * Integer to text conversions under the invariant culture.
 */
public final class InvariantConverter {

    private InvariantConverter() {
    }

    /**
     * value.ToString(CultureInfo.InvariantCulture) for an integral value: decimal digits with a
     * leading '-' when negative, no grouping.
     */
    public static String toInvariantString(long value) {
        return Long.toString(value);
    }
}
