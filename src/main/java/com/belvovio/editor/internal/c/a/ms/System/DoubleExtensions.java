package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Members of System.Double as the ported callers name them. Text is invariant: "G" gives at most
 * 15 significant digits, in exponent form ("1.5E+20", "1E-05") below 1E-4 and from 1E+15 on;
 * "Fn" gives n decimals, midpoints away from zero. Callers pass the invariant culture.
 */
public final class DoubleExtensions
{
    private DoubleExtensions()
    {
    }

    public static boolean isNaN(double value)
    {
        return Double.isNaN(value);
    }

    public static boolean isInfinity(double value)
    {
        return Double.isInfinite(value);
    }

    public static int getHashCode(double value)
    {
        if (value == 0)
            return 0;
        long bits = Double.doubleToLongBits(value);
        return (int) bits ^ (int) (bits >> 32);
    }

    public static String toString(double value)
    {
        return toString(value, (String) null);
    }

    public static String toString(double value, CultureInfo culture)
    {
        return toString(value, (String) null);
    }

    public static String toString(double value, String format)
    {
        if (Double.isNaN(value))
            return "NaN";
        if (Double.isInfinite(value))
            return value > 0 ? "Infinity" : "-Infinity";
        if (format == null || format.length() == 0 || format.equalsIgnoreCase("G"))
            return formatGeneral(value, 15);
        if (format.charAt(0) == 'F' || format.charAt(0) == 'f')
        {
            int decimals = format.length() == 1 ? 2 : Integer.parseInt(format.substring(1));
            return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        }
        throw new FormatException("Format '" + format + "' is not supported for a Double value");
    }

    // "G" text of a finite value with at most the given significant digits (15 for Double, 7 for
    // Single).
    static String formatGeneral(double value, int precision)
    {
        if (value == 0)
            return "0";
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(precision, RoundingMode.HALF_UP)).stripTrailingZeros();
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent > -5 && exponent < precision)
            return rounded.toPlainString();
        String digits = rounded.unscaledValue().abs().toString();
        StringBuilder sb = new StringBuilder();
        if (rounded.signum() < 0)
            sb.append('-');
        sb.append(digits.charAt(0));
        if (digits.length() > 1)
            sb.append('.').append(digits, 1, digits.length());
        sb.append('E').append(exponent < 0 ? '-' : '+');
        String e = Integer.toString(Math.abs(exponent));
        if (e.length() < 2)
            sb.append('0');
        return sb.append(e).toString();
    }
}
