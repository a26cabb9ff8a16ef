/*
 * Static double helpers: infinity and NaN tests, parsing delegated to DoubleParser, and formatting
 * delegated to NumberFormatter. Formatting uses a NumberFormatInfo taken from the current culture
 * or from a supplied provider. The tryParse overloads wrap the three-argument parse and write the
 * result into element 0 of a one-element array, which acts as an out parameter; any thrown
 * exception becomes a false result with zero stored.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.lib.mail.core.internal.numbers.DoubleParser;
import com.belvovio.editor.internal.lib.mail.core.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class DrawOperation
{
    /**
     * NaN compares unequal to both infinities, so isInfinity(NaN) is false; only the two exact
     * infinite values return true.
     */
    public static boolean isInfinity(double d)
    {
        return d == Double.POSITIVE_INFINITY || d == Double.NEGATIVE_INFINITY;
    }
    
    public static boolean isNaN(double d)
    {
        return Double.isNaN(d);
    }
    
    public static boolean isNegativeInfinity(double d)
    {
        return d == Double.NEGATIVE_INFINITY;
    }
    
    public static boolean isPositiveInfinity(double d)
    {
        return d == Double.POSITIVE_INFINITY;
    }
    
    public static double parseDouble(String s)
    {
        return DoubleParser.parse(s);
    }
    
    public static double parseDouble(String s, IFormatProvider provider)
    {
        return DoubleParser.parse(s, provider);
    }
    
    public static double parseDouble(String s, int style, IFormatProvider provider)
    {
        return DoubleParser.parse(s, style, provider);
    }
    
    /**
     * Uses the general format "G" with the read-only current-culture NumberFormatInfo; format(d,
     * fmt) below does the same with a format chosen by the caller.
     */
    public static String formatDefault(double d)
    {
        return NumberFormatter.format("G", d, NumberFormatInfo.getCurrentReadOnly());
    }
    
    public static String format(double d, String fmt)
    {
        return NumberFormatter.format(fmt, d, NumberFormatInfo.getCurrentReadOnly());
    }
    
    public static String format(double d, String fmt, IFormatProvider iFormatPrv)
    {
        return NumberFormatter.format(fmt, d, NumberFormatInfo.getInstance(iFormatPrv));
    }
    
    /**
     * d must be non-null with length at least 1; the catch takes every Exception, so unparsable
     * input, for example, leaves d[0] = 0 and returns false.
     */
    public static boolean tryParse(String val, int style, IFormatProvider provider, double[] d)
    {
        try
        {
            d[0] = parseDouble(val, style, provider);
            return true;
        }
        catch(Exception ex)
        {
            d[0] = 0;
            return false;
        }
    }
    
    public static boolean tryParse(String val, double[] d)
    {
        return tryParse(val, 231, NumberFormatInfo.getCurrentReadOnly(), d);
    }
}
