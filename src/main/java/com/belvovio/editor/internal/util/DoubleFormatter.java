package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;

/**
 * Formats numbers for messages and names as .NET's invariant Double.ToString() does
 * ("3" for 3.0, "0.5", "NaN").
 */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    public static String format(double value) {
        return DoubleExtensions.toString(value);
    }
}
