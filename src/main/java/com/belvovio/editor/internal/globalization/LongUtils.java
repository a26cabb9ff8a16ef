/*
 * Long helpers for hashing, parsing and formatting. Parsing goes to Int64Parser and formatting
 * goes to NumberFormatter. A provider is first adapted by toProvider into the IFormatProvider2
 * those engines take. tryParse wraps the parse and returns false instead of throwing.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

/**
 * Provides helper routines related to long type
 */
public final class LongUtils
{
    public static int longHash(long l)
    {
        // XORs the low 32 bits with the high 32 bits. For example, 0x100000001 gives 1 ^ 1 = 0,
        // and -1 gives -1 ^ -1 = 0.
        return ((int)l) ^ ((int)(l >> 32));
    }


    /**
     * result is a one-element output array, and it is written only when parsing succeeds.
     */
    public static boolean tryParse(String str, int options, IFormatProvider provider, long[] result)
    {
        try
        {
            result[0] = parseLongWithProvider(str, options, provider);
            return true;
        }
        catch (RuntimeException e)
        {
        }
        return false;
    }

    public static boolean tryParse(String str, long[] result)
    {
        // Uses the fixed style value 7 with the current culture's number format info.
        return tryParse(str, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

    public static long parseLong(String str, int options)
    {
        return Int64Parser.parse(str, options);

    }

    public static long parseLongWithProvider(String str, int options, IFormatProvider provider)
    {
        return Int64Parser.parse(str, options, toProvider(provider));
    }

    public static String formatLong(long value)
    {
        return NumberFormatter.formatInt64(null, value, toProvider(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String formatLong(long value, IFormatProvider provider)
    {
        return NumberFormatter.formatInt64(null, value, toProvider(provider));
    }

    public static String formatLong(long value, String spec)
    {
        return NumberFormatter.formatInt64(spec, value,
                toProvider(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String formatLong(long value, String spec, IFormatProvider provider)
    {
        return NumberFormatter.formatInt64(spec, value, toProvider(provider));
    }

    // The provider handed on with the same getFormat contract.
    private static IFormatProvider2 toProvider(IFormatProvider provider)
    {
        // Null passes through as null, and an IFormatProvider2 is reused as is. Any other provider
        // is wrapped in a lambda that forwards getFormat to it.
        return (provider == null || provider instanceof IFormatProvider2) ? (IFormatProvider2) provider : provider::getFormat;
    }
}
