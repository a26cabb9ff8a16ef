/*
 * Static helpers for double values: NaN-aware comparison and equality, classification checks, and
 * parsing and formatting that delegate to DoubleParser and NumberFormatter. Formatting chooses the
 * number format from an explicit provider through NumberFormat2.getInstance, or from
 * NumberFormat2.getCurrentInfo when no provider is given. The try-parse variants wrap the throwing
 * parsers and report failure through a boolean result and a one-element out array.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@TypeAnnotation
public final class DoubleHelper {
    /**
     * This is Java's smallest positive double, not the most negative value; the most negative
     * finite value is MIN_NEGATIVE_VALUE.
     */
    public static final double MIN_VALUE = Double.MIN_VALUE;
    public static final double MAX_VALUE = Double.MAX_VALUE;
    public static final double MIN_NEGATIVE_VALUE = -MAX_VALUE;
    public static final double NAN = Double.NaN;
    public static final double NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
    public static final double POSITIVE_INFINITY = Double.POSITIVE_INFINITY;

    /**
     * NaN sorts below every other value and compares equal to NaN, so compareDoubles(NaN, 1.0) is
     * -1, compareDoubles(1.0, NaN) is 1, and two NaNs give 0.
     */
    public static int compareDoubles(double d1, double d2) {
        if (isPositiveInfinity(d1) && isPositiveInfinity(d2))
            return 0;
        if (isNegativeInfinity(d1) && isNegativeInfinity(d2))
            return 0;
        if (isNaN(d2)) {
            if (isNaN(d1))
                return 0;
            return 1;
        }
        if (isNaN(d1) && !isNaN(d2))
            return -1;
        else if (d1 > d2)
            return 1;
        else if (d1 < d2)
            return -1;
        return 0;
    }

    public static int compareTo(double currentValue, Object value) {
        if (value == null) {
            return 1;
        }
        // The class must be exactly Double, so a boxed Float or Integer is rejected with
        // ArgumentException2 instead of being converted.
        if (value.getClass() != Double.class) {
            throw new ArgumentException2("Value is not a System.Double");
        }
        double d = Convert2.toDouble(value);
        if (isPositiveInfinity(currentValue) && isPositiveInfinity(d)) {
            return 0;
        }
        if (isNegativeInfinity(currentValue) && isNegativeInfinity(d)) {
            return 0;
        }
        // Uses the same ordering as compareDoubles, with NaN lowest and equal to itself.
        if (isNaN(d)) {
            return (isNaN(currentValue)) ? 0 : 1;
        }
        if (isNaN(currentValue) && !isNaN(d)) {
            return -1;
        }
        if (currentValue > d) {
            return 1;
        } else if (currentValue < d) {
            return -1;
        }
        return 0;
    }

    public static boolean equalsDouble(double currentValue, double obj) {
        // Unlike plain ==, two NaNs count as equal; 0.0 and -0.0 are also equal here because ==
        // treats them as equal.
        return obj == currentValue || isNaN(obj) && isNaN(currentValue);
    }

    public static boolean equalsObject(double currentValue, Object obj) {
        // A null obj makes getClass throw a NullPointerException; non-Double objects return false.
        if (obj.getClass() != Double.class) {
            return false;
        }
        return equalsDouble(currentValue, Convert2.toDouble(obj));
    }

    public static int hashOf(double value) {
        // Double.hashCode works on canonical bits, so every NaN hashes alike, which matches
        // equalsDouble treating NaNs as equal.
        return Double.valueOf(value).hashCode();
    }

    public static int getMaxPrecision() {
        return 14;
    }

    public static boolean isInfinity(double value) {
        return (value == POSITIVE_INFINITY || value == NEGATIVE_INFINITY);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isNegativeInfinity(double value) {
        return value == NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(double value) {
        return value == POSITIVE_INFINITY;
    }

    public static double parseDouble(String s) {
        return DoubleParser.parse(s);
    }

    public static double parseDouble(String s, int styles) {
        return DoubleParser.parse(s, styles);
    }

    public static double parseDouble(String s, IFormatProvider2 provider) {
        return DoubleParser.parse(s, provider);
    }

    public static double parseDouble(String s, int styles, IFormatProvider2 provider) {
        return DoubleParser.parse(s, styles, provider);
    }

    public static String formatDouble(double value) {
        return NumberFormatter.format("G", value, NumberFormat2.getCurrentInfo());
    }

    public static String formatDouble(double value, IFormatProvider2 provider) {
        // Passes a null format string, leaving the default format choice to NumberFormatter.
        return NumberFormatter.format(null, value, NumberFormat2.getInstance(provider));
    }

    public static String formatDouble(double value, String format) {
        return NumberFormatter.format(format, value, NumberFormat2.getCurrentInfo());
    }

    public static String formatDouble(double value, String format, IFormatProvider2 provider) {
        return NumberFormatter.format(format, value, NumberFormat2.getInstance(provider));
    }

    public static boolean tryParseDouble(String s, int styles, IFormatProvider2 provider, double[] result) {
        try {
            result[0] = parseDouble(s, styles, provider);
            return true;
        } catch (Exception e) {
            result[0] = 0.0D;
            return false;
        }
    }

    public static boolean tryParseDouble(String s, double[] result) {
        // NumberStyles Float | AllowThousands
        return tryParseDouble(s, 231, NumberFormat2.getCurrentInfo(), result);
    }
}
