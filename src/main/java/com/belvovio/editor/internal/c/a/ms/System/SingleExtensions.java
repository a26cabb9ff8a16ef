package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * Members of System.Single as the ported callers name them. Text is invariant ("G": at most 7
 * significant digits). tryParse follows NumberStyles bits for white space (1 leading, 2
 * trailing), a leading sign (4), a decimal point (32) and an exponent (128); a value beyond the
 * Single range fails.
 */
public final class SingleExtensions
{
    private SingleExtensions()
    {
    }

    public static boolean isNaN(float value)
    {
        return Float.isNaN(value);
    }

    public static boolean isInfinity(float value)
    {
        return Float.isInfinite(value);
    }

    /**
     * Single.Equals: the same value, or both NaN.
     */
    public static boolean isEqual(float value, float other)
    {
        return com.belvovio.editor.internal.dotnet.System.Single.isEqual(value, other);
    }

    public static int getHashCode(float value)
    {
        return com.belvovio.editor.internal.dotnet.System.Single.getHashCode(value);
    }

    public static int compareTo(float value, float other)
    {
        // NaN sorts before every other value, as Single.CompareTo orders it.
        if (value < other)
            return -1;
        if (value > other)
            return 1;
        if (value == other)
            return 0;
        return Float.isNaN(value) ? (Float.isNaN(other) ? 0 : -1) : 1;
    }

    public static String toString(float value, CultureInfo culture)
    {
        if (Float.isNaN(value))
            return "NaN";
        if (Float.isInfinite(value))
            return value > 0 ? "Infinity" : "-Infinity";
        return DoubleExtensions.formatGeneral(value, 7);
    }

    public static boolean tryParse(String s, int styles, CultureInfo culture, float[] result)
    {
        result[0] = 0;
        if (s == null)
            return false;
        int start = 0;
        int end = s.length();
        if ((styles & 1) != 0)
            while (start < end && Character.isWhitespace(s.charAt(start)))
                start++;
        if ((styles & 2) != 0)
            while (end > start && Character.isWhitespace(s.charAt(end - 1)))
                end--;
        String text = s.substring(start, end);
        String body = text;
        if ((styles & 4) != 0 && body.length() > 0 && (body.charAt(0) == '-' || body.charAt(0) == '+'))
            body = body.substring(1);
        if (body.equals("NaN") || body.equals("Infinity"))
        {
            result[0] = body.equals("NaN") ? Float.NaN : text.charAt(0) == '-' ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
            return true;
        }
        String pattern = "[0-9]*" + ((styles & 32) != 0 ? "(\\.[0-9]*)?" : "") + ((styles & 128) != 0 ? "([eE][-+]?[0-9]+)?" : "");
        if (!body.matches(pattern) || !body.matches("\\.?[0-9].*"))
            return false;
        float value = Float.parseFloat(text.charAt(0) == '+' ? text.substring(1) : text);
        if (Float.isInfinite(value))
            return false;
        result[0] = value;
        return true;
    }
}
