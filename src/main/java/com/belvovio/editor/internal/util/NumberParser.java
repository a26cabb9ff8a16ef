package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Contains invariant culture-related number parsers.
 */
public class NumberParser {
    /**
     * Parses specified double value from string.
     * Returns zero if the value is not a number.
     */
    public static double parseDoubleOrZero(final String s) {
        final double v = parseDouble(s);
        // Unparseable input returns NaN from parseDouble, which maps here to 0, so "abc" and "0"
        // give the same result.
        return DoubleHelper.isNaN(v) ? 0 : v;
    }

    /**
     * Parses specified double value from string.
     */
    public static double parseDouble(final String s) {
        final double[] values = new double[]{0};
        // A failed parse yields NaN instead of an exception. Invariant culture makes "1.5" parse
        // as 1.5 whatever the thread culture.
        final double result = DoubleHelper.tryParseDouble(s, 167, NumberFormat2.getInvariantInfo(), values)
                ? values[0]
                : java.lang.Double.NaN;
        @SuppressWarnings("unused")
        final double d = values[0];

        return result;
    }

    /**
     * Prints specified 32-bit Integer to string.
     */
    public static String formatInt(final int v) {
        // Invariant culture keeps the output independent of the thread culture.
        return Int32Helper.toText(v, NumberFormat2.getInvariantInfo());
    }
}
