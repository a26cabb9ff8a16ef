/*
 * Static helpers that treat an int as an unsigned 16-bit value in 0..65535. compare, isEqual, cast
 * and toString first pass their int arguments through checkRange, which throws OverflowException
 * outside that range. Parsing is handed to Int16Parser. Formatting is handed to NumberFormatter,
 * using the current NumberFormatInfo unless a provider is given. tryParse wraps the four-argument
 * parse and turns any exception into a false result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.Int16Parser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;

@ComplianceAttribute
public final class UInt16
{
    public static final int MAX_VALUE = 65535;
    public static final int MIN_VALUE = 0;

    public static int compare(int a, int b)
    {
        checkRange(a);
        checkRange(b);
        if (a < b)
            return -1;
        else if (a > b)
            return 1;
        else
            return 0;
    }

    /**
     * Only a boxed Integer or Short is accepted. Null returns 1, meaning a sorts after it, and
     * other types throw ArgumentException. The boxed value itself is not range-checked, so
     * compare(5, Integer.valueOf(-1)) returns 1.
     */
    public static int compare(int a, Object b)
    {
        checkRange(a);
        if (b == null)
            return 1;
        if (b.getClass() == Integer.class
                || b.getClass() == Short.class)
        {
            int bInt = NumberConverter2.toInt32(b);
            if (a < bInt)
                return -1;
            else if (a > bInt)
                return 1;
            else
                return 0;
        }
        else
            throw new ArgumentException("Object must be of type Int16");
    }

    public static boolean isEqual(int a, int b)
    {
        checkRange(a);
        checkRange(b);
        return a == b;
    }

    /**
     * A null or mismatched type returns false instead of throwing, unlike compare(int, Object).
     */
    public static boolean isEqual(int a, Object b)
    {
        checkRange(a);
        if (b == null || (b.getClass() != Integer.class && b.getClass() != Short.class))
            return false;
        else
            return NumberConverter2.toInt32(b) == a;
    }

    /**
     * Only validates: a value in range is returned as is, while 65536 or -1 throws
     * OverflowException.
     */
    public static int cast(int i)
    {
        checkRange(i);
        return i;
    }

    // same value as TypeCode.UINT16
    public static int getBitSize()
    {
        return 8;
    }

    public static int parse(String s)
    {
        return Int16Parser.parse(s);
    }

    public static int parse(String s, int style)
    {
        return Int16Parser.parse(s, style);
    }

    public static int parse(String s, FormatProvider provider)
    {
        return Int16Parser.parse(s, provider);
    }

    public static int parse(String s, int style, FormatProvider provider)
    {
        return Int16Parser.parse(s, style, provider);
    }

    /**
     * Catching Exception covers both format and overflow failures. On failure result[0] is set to
     * 0, so the caller never sees a stale value.
     */
    public static boolean tryParse(String s, int style, FormatProvider provider,
                                      int[] result)
    {
        try
        {
            result[0] = parse(s, style, provider);
            return true;
        }
        catch (Exception e)
        {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String s, int[] result)
    {
        return tryParse(s, 7,
                NumberFormatInfo.getCurrent(), result);
    }

    /**
     * The null format leaves the choice of default format to NumberFormatter. The range is checked
     * first, so formatting 70000 throws.
     */
    public static String toString(int i)
    {
        checkRange(i);
        return NumberFormatter.format(null, i,
                NumberFormatInfo.getCurrent());
    }

    public static String toString(int i, FormatProvider provider)
    {
        checkRange(i);
        return NumberFormatter.format(null, i, provider);
    }

    public static String toString(int i, String format)
    {
        checkRange(i);
        return NumberFormatter.format(format, i,
                NumberFormatInfo.getCurrent());
    }

    public static String toString(int i, String format, FormatProvider provider)
    {
        checkRange(i);
        return NumberFormatter.format(format, i, provider);
    }

    /**
     * The bounds are inclusive, so 0 and 65535 pass while 65536 and -1 throw.
     */
    private static void checkRange(int value)
    {
        if (value > MAX_VALUE || value < MIN_VALUE)
            throw new OverflowException();
    }

    private UInt16()
    {
    }
}
