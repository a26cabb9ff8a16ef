package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

/**
 * Members of System.Int32 as the ported callers name them. Parsing follows Int32.Parse with
 * NumberStyles bits for white space (1 leading, 2 trailing), a leading sign (4) and hexadecimal
 * digits (512); the two-argument forms use NumberStyles.Integer (7). Callers pass the invariant
 * culture, whose sign and digits these are.
 */
public final class Int32Extensions
{
    private static final int INTEGER = 7;

    private Int32Extensions()
    {
    }

    public static String toString(int value)
    {
        return Integer.toString(value);
    }

    /**
     * Formats with null/"G" (plain), "D" or "Dn" (at least n digits), or a custom pattern of zeros
     * ("000": at least that many digits).
     */
    public static String toString(int value, String format)
    {
        if (format == null || format.length() == 0 || format.equalsIgnoreCase("G"))
            return Integer.toString(value);
        int digits;
        if (format.charAt(0) == 'D' || format.charAt(0) == 'd')
            digits = format.length() == 1 ? 0 : Integer.parseInt(format.substring(1));
        else if (format.matches("0+"))
            digits = format.length();
        else
            throw new FormatException("Format '" + format + "' is not supported for an Int32 value");
        String magnitude = Long.toString(Math.abs((long) value));
        StringBuilder sb = new StringBuilder();
        if (value < 0)
            sb.append('-');
        for (int i = magnitude.length(); i < digits; i++)
            sb.append('0');
        return sb.append(magnitude).toString();
    }

    /**
     * The general ("G") form in a culture: this CultureInfo carries no number format of its own, so
     * every culture writes the invariant digits and '-' (as SingleExtensions.toString does).
     */
    public static String toString(int value, CultureInfo culture)
    {
        return Integer.toString(value);
    }

    public static int getHashCode(int value)
    {
        return value;
    }

    public static int compareTo(int value, int other)
    {
        return value < other ? -1 : value > other ? 1 : 0;
    }

    public static int parse(String s)
    {
        if (s == null)
            throw new ArgumentNullException("s");
        long[] value = new long[1];
        if (!parseDigits(s, INTEGER, value))
            throw new FormatException("Input string was not in a correct format.");
        if (value[0] < Integer.MIN_VALUE || value[0] > Integer.MAX_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value[0];
    }

    public static int parse(String s, int styles, CultureInfo culture)
    {
        if (s == null)
            throw new ArgumentNullException("s");
        long[] value = new long[1];
        if (!parseDigits(s, styles, value))
            throw new FormatException("Input string was not in a correct format.");
        if (value[0] < Integer.MIN_VALUE || value[0] > Integer.MAX_VALUE)
            throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value[0];
    }

    public static boolean tryParse(String s, int[] result)
    {
        return tryParse(s, INTEGER, null, result);
    }

    public static boolean tryParse(String s, int styles, CultureInfo culture, int[] result)
    {
        long[] value = new long[1];
        if (s != null && parseDigits(s, styles, value)
                && value[0] >= Integer.MIN_VALUE && value[0] <= Integer.MAX_VALUE)
        {
            result[0] = (int) value[0];
            return true;
        }
        result[0] = 0;
        return false;
    }

    // Reads [white][sign]digits[white] as the styles allow; false on any other text. A value past
    // the long range is reported as one past the Int32 range.
    private static boolean parseDigits(String s, int styles, long[] value)
    {
        int start = 0;
        int end = s.length();
        if ((styles & 1) != 0)
            while (start < end && Character.isWhitespace(s.charAt(start)))
                start++;
        if ((styles & 2) != 0)
            while (end > start && Character.isWhitespace(s.charAt(end - 1)))
                end--;
        boolean hex = (styles & 512) != 0;
        boolean negative = false;
        if (!hex && (styles & 4) != 0 && start < end && (s.charAt(start) == '-' || s.charAt(start) == '+'))
        {
            negative = s.charAt(start) == '-';
            start++;
        }
        if (start == end)
            return false;
        int radix = hex ? 16 : 10;
        long v = 0;
        for (int i = start; i < end; i++)
        {
            int d = Character.digit(s.charAt(i), radix);
            if (d < 0 || s.charAt(i) > 'f')
                return false;
            if (v <= 0xFFFFFFFFL)
                v = v * radix + d;
        }
        if (hex)
            v = v > 0xFFFFFFFFL ? Long.MAX_VALUE : (int) v;
        value[0] = negative ? -v : v;
        return true;
    }
}
