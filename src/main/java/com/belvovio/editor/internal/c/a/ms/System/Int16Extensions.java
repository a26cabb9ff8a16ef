package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * Members of System.Int16 as the ported callers name them. Parsing is that of Int32Extensions,
 * then the value must lie within -32768..32767.
 */
public final class Int16Extensions
{
    private Int16Extensions()
    {
    }

    public static String toString(short value)
    {
        return Short.toString(value);
    }

    /**
     * Int16.GetHashCode: the value's 16 bits, repeated in the upper half.
     */
    public static int getHashCode(short value)
    {
        return (value & 0xFFFF) | (value << 16);
    }

    public static boolean tryParse(String s, int styles, CultureInfo culture, short[] result)
    {
        int[] value = new int[1];
        if (Int32Extensions.tryParse(s, styles, culture, value)
                && value[0] >= Short.MIN_VALUE && value[0] <= Short.MAX_VALUE)
        {
            result[0] = (short) value[0];
            return true;
        }
        result[0] = 0;
        return false;
    }
}
