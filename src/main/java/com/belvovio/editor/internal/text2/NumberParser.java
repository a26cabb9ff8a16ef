/*
 * Parses doubles and formats ints using the invariant culture.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class NumberParser
{
    /**
     * Yields 0.0 for any input that tryParseDouble rejects, and also for input that parses to NaN.
     */
    public static double parseDouble(String value)
    {
        double parsed = NumberParser.tryParseDouble(value);
        return DoubleUtils.isNaN(parsed) ? .0 : parsed;
    }

    public static double tryParseDouble(String value)
    {
        // NaN marks failure, so callers check the result with isNaN instead of a separate flag.
        double ret = Double.NaN;
        // This one-element array serves as the out parameter that tryParse fills.
        double[] parsed = new double[] { 0 };
        // 167 is the number style flag set used for parsing
        if (DoubleUtils.tryParse(value, 167, BindingContext.getInvariantCulture(), parsed))
        {
            ret = parsed[0];
        }
        double parsedValue = parsed[0];
        return ret;
    }

    public static String formatInt(int value)
    {
        return Int32.toStringProvider(value, BindingContext.getInvariantCulture());
    }
}
