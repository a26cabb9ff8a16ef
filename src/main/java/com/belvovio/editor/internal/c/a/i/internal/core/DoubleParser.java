package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;

/**
 * The .NET System.Double operations as this engine's code calls them: ToString with a format and
 * provider, Parse and TryParse with NumberStyles and provider (the current culture when none is
 * given, Float | AllowThousands by default), Equals, GetHashCode and the NaN tests. The number work
 * is the shared engine's (c.a.pd.internal.numbers).
 */
public final class DoubleParser {
    /** NumberStyles.Float | NumberStyles.AllowThousands, the default of Double.Parse. */
    private static final int DEFAULT_STYLE = com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.FLOAT_AND_THOUSANDS;

    private DoubleParser() {
    }

    // ---- ToString

    public static String format(double value) {
        return NumberFormatter.format(null, value, CultureInfo2.getCurrentCulture());
    }

    public static String format(double value, String format) {
        return NumberFormatter.format(format, value, CultureInfo2.getCurrentCulture());
    }

    public static String format(double value, IFormatProvider2 provider) {
        return NumberFormatter.format(null, value, provider);
    }

    public static String format(double value, String format, IFormatProvider2 provider) {
        return NumberFormatter.format(format, value, provider);
    }

    public static String formatDouble(double value) {
        return format(value);
    }

    public static String toText(double value) {
        return format(value);
    }

    public static String toString(double value) {
        return format(value);
    }

    public static String toString(double value, String format, IFormatProvider2 provider) {
        return format(value, format, provider);
    }

    // ---- Parse, TryParse

    public static double parse(String s) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, DEFAULT_STYLE, null);
    }

    public static double parse(String s, IFormatProvider2 provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, DEFAULT_STYLE, provider);
    }

    public static double parse(String s, int style, IFormatProvider2 provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, style, provider);
    }

    /** TryParse under the name some callers use: result[0] gets the value, or 0 on failure. */
    public static boolean parse(String s, int style, IFormatProvider2 provider, double[] result) {
        return tryParse(s, style, provider, result);
    }

    public static boolean tryParse(String s, double[] result) {
        return tryParse(s, DEFAULT_STYLE, null, result);
    }

    /**
     * Double.TryParse: false, with result[0] set to 0, when s is null, malformed or out of range;
     * an undefined style still throws, as in .NET.
     */
    public static boolean tryParse(String s, int style, IFormatProvider2 provider, double[] result) {
        if (s != null) {
            try {
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, style, provider);
                return true;
            } catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException
                     | ArithmeticException ex) {
                // not a number in this style and culture
            }
        }
        result[0] = 0;
        return false;
    }

    public static boolean tryParseWithStyles(String s, int style, IFormatProvider2 provider, double[] result) {
        return tryParse(s, style, provider, result);
    }

    // ---- Equals, GetHashCode, NaN

    /** Double.Equals: equal values, or both NaN. */
    public static boolean areEqual(double a, double b) {
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    public static boolean isEqual(double a, double b) {
        return areEqual(a, b);
    }

    /** Double.GetHashCode: the two halves of the bits xor-ed; 0.0 and -0.0 hash alike. */
    public static int getHashCode(double value) {
        if (value == 0) {
            return 0;
        }
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >> 32);
    }

    public static int hashCode(double value) {
        return getHashCode(value);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isNaNOrInfinity(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }
}
