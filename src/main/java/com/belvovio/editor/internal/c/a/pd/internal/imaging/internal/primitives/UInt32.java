/*
 * Static helpers that treat a long as an unsigned 32-bit value in 0..4294967295. compare, isEqual
 * and cast run checkRange on their long arguments and throw OverflowException outside that range.
 * parse goes to UInt32Parser and toString to NumberFormatter, using the current NumberFormatInfo
 * unless a provider is given. tryParse catches only the package's Exception type and
 * OverflowException, so any other failure still propagates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.UInt32Parser;

@ComplianceAttribute
public final class UInt32
{
    public static final long MAX_VALUE = 4294967295L;
    public static final long MIN_VALUE = 0;

    public static int compare(long a, long b)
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
     * Accepts a boxed Long or Integer. Null returns 1 and other types throw ArgumentException.
     */
    public static int compare(long a, Object b)
    {
        checkRange(a);
        if (b == null)
            return 1;
        if (b.getClass() == Long.class
                || b.getClass() == Integer.class)
        {
            long bInt = NumberConverter2.toInt64(b);
            if (a < bInt)
                return -1;
            else if (a > bInt)
                return 1;
            else
                return 0;
        }
        else
            throw new ArgumentException("Object must be of type UInt32");
    }

    public static boolean isEqual(long a, long b)
    {
        checkRange(a);
        checkRange(b);
        return a == b;
    }

    /**
     * A null or mismatched type returns false instead of throwing.
     */
    public static boolean isEqual(long a, Object b)
    {
        checkRange(a);
        if (b == null
                || (b.getClass() != Long.class && b.getClass() != Integer.class))
        {
            return false;
        }
        else
            return NumberConverter2.toInt64(b) == a;
    }

    /**
     * After the range check the value is narrowed to int, so anything above 2147483647 wraps.
     * 4294967295 becomes -1 and 2147483648 becomes -2147483648, so the result must be read as
     * unsigned.
     */
    public static int cast(long i)
    {
        checkRange(i);
        return (int)i;
    }

    // same value as TypeCode.UINT32
    public static int getBitSize()
    {
        return 10;
    }

    /**
     * On failure out[0] is left as it was, unlike UInt16.tryParse, which writes 0. Only the two
     * caught exception types become false.
     */
    public static boolean tryParse(String s, int style, FormatProvider provider,
                                      long[] out)
    {
        try
        {
            out[0] = parse(s, style, provider);
            return true;
        }
        catch (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception e)
        {
            return false;
        }
        catch (OverflowException e)
        {
            return false;
        }
    }

    public static boolean tryParse(String s, long[] out)
    {
        return tryParse(s, 7, NumberFormatInfo.getCurrent(), out);
    }

    public static long parse(String s)
    {
        return UInt32Parser.parse(s);
    }

    public static long parse(String s, FormatProvider provider)
    {
        return UInt32Parser.parse(s, provider);
    }

    public static long parse(String s, int style)
    {
        return UInt32Parser.parse(s, style);
    }

    public static long parse(String s, int style, FormatProvider provider)
    {
        return UInt32Parser.parse(s, style, provider);
    }

    /**
     * Unlike compare and cast, the formatting overloads do not call checkRange, so a negative long
     * is formatted as given.
     */
    public static String toString(long i)
    {
        return NumberFormatter.format(null, i, NumberFormatInfo.getCurrent());
    }

    public static String toString(long i, FormatProvider provider)
    {
        return NumberFormatter.format(null, i, provider);
    }

    public static String toString(long i, String format)
    {
        return NumberFormatter.format(format, i, NumberFormatInfo.getCurrent());
    }

    public static String toString(long i, String format, FormatProvider provider)
    {
        return NumberFormatter.format(format, i, provider);
    }

    /**
     * The bounds are inclusive on a long, so 0 and 4294967295 pass and 4294967296 throws.
     */
    private static void checkRange(long value)
    {
        if (value > MAX_VALUE || value < MIN_VALUE)
            throw new OverflowException();
    }

    private UInt32()
    {
    }
}
