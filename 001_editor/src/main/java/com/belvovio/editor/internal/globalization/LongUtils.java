package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

/**
 * Provides helper routines related to long type
 */
public final class LongUtils
{
    /**
     * Folds the high 32 bits into the low 32 with XOR; for example, 0x1_00000001 hashes to 1 ^ 1 =
     * 0.
     */
    public static int longHash(long l)
    {
        return ((int)l) ^ ((int)(l >> 32));
    }


    /**
     * On success writes result[0] and returns true; on the library Exception returns false and
     * leaves result[0] as it was, while other throwables propagate.
     */
    public static boolean tryParse(String str, int options, IFormatProvider provider, long[] result)
    {
        try
        {
            result[0] = parseLongWithProvider(str, options, provider);
            return true;
        }
        catch (com.belvovio.editor.internal.core.ported.dotnet.system.exceptions.Exception e)
        {
        }
        return false;
    }

    public static boolean tryParse(String str, long[] result)
    {
        // Uses style flags 7 with the current culture's read-only number format.
        return tryParse(str, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

    public static long parseLong(String str, int options)
    {
        return com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.LongParser.parseLong(str, options);

    }

    public static long parseLongWithProvider(String str, int options, IFormatProvider provider)
    {
        return com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.LongParser.parseLongWithProvider(str, options, provider);
    }

    public static String formatLong(long value)
    {
        return NumberFormatter.format(null, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatLong(long value, IFormatProvider provider)
    {
        return NumberFormatter.format(null, value, provider);
    }

    public static String formatLong(long value, String spec)
    {
        return NumberFormatter.format(spec, value,
                NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatLong(long value, String spec, IFormatProvider provider)
    {
        return NumberFormatter.format(spec, value, provider);
    }
}
