package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * Members of System.UInt16 as the ported callers name them; the values are held in an int.
 * Parsing is that of Int32Extensions, then the value must lie within 0..65535.
 */
public final class UInt16Extensions
{
    private UInt16Extensions()
    {
    }

    public static String toString(int value)
    {
        return Integer.toString(value & 0xFFFF);
    }

    public static int getHashCode(int value)
    {
        return value & 0xFFFF;
    }

    public static boolean equals(int value, int other)
    {
        return (value & 0xFFFF) == (other & 0xFFFF);
    }

    public static boolean tryParse(String s, int[] result)
    {
        return inRange(Int32Extensions.tryParse(s, result), result);
    }

    public static boolean tryParse(String s, int styles, CultureInfo culture, int[] result)
    {
        return inRange(Int32Extensions.tryParse(s, styles, culture, result), result);
    }

    // A parsed value outside the UInt16 range fails like an overflow: false, result 0.
    private static boolean inRange(boolean parsed, int[] result)
    {
        if (parsed && result[0] >= 0 && result[0] <= 0xFFFF)
            return true;
        result[0] = 0;
        return false;
    }
}
