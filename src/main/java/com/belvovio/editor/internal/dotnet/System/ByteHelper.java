/*
 * Treats Java's signed byte as an unsigned value from 0 to 255 for comparison, equality and
 * conversion, masking with 0xFF before each numeric test. Parsing is delegated to ByteParser and
 * formatting to NumberFormatter, which uses the current NumberFormat2 info when no provider is
 * given. The tryParseByte overloads wrap the throwing parser and report the outcome through a
 * boolean and a one-element result box.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Represents an 8-bit unsigned integer.
 */
@TypeAnnotation
public final class ByteHelper
{
    /**
     * Represents the smallest possible value of an unsigned byte. This field is constant.
     */
    public static final int MinValue = 0;

    /**
     * Represents the largest possible value of an unsigned byte. This field is constant.
     */
    public static final int MaxValue = 255;

    public static int compare(byte x, byte y)
    {
        // Masking with 0xFF compares unsigned values, so byte -1 (255) is greater than byte 1.
        if ((x & 0xFF) < (y & 0xFF))
        {
            return -1;
        }
        if ((x & 0xFF) > (y & 0xFF))
        {
            return 1;
        }
        return 0;
    }

    public static int compareTo(byte x, Object value)
    {
        if (value == null)
        {
            return 1;
        }
        // The runtime class must be exactly Byte; anything else throws instead of being converted.
        if (value.getClass() != Byte.class)
        {
            throw new ArgumentException2("Object must be of type Byte");
        }

        byte other = Convert2.toByte(value);
        if ((x & 0xFF) < (other & 0xFF))
        {
            return -1;
        }
        if ((x & 0xFF) > (other & 0xFF))
        {
            return 1;
        }
        return 0;
    }

    public static boolean areEqual(byte x, byte y)
    {
        return (x & 0xFF) == (y & 0xFF);
    }

    public static boolean areEqualTo(byte x, Object obj)
    {
        // Null or non-Byte arguments give false rather than an exception.
        if (obj != null && obj.getClass() == Byte.class)
        {
            byte other = Convert2.toByte(obj);
            return (other & 0xFF) == (x & 0xFF);
        }
        else
            return false;
    }

    public static int toUnsigned(byte obj)
    {
        // e.g. byte -56 becomes 200.
        return obj & 0xFF;
    }

    public static int getTypeCode()
    {
        // type code of Byte
        return 6;
    }

    public static byte parseByte(String value)
    {
        return ByteParser.parse(value);
    }

    public static byte parseByte(String value, int style)
    {
        return ByteParser.parse(value, style);
    }

    public static byte parseByte(String value, IFormatProvider2 provider)
    {
        // With only a provider given, the Int64Parser.INTEGER style is passed to
        // ByteParser.parseByte.
        return ByteParser.parseByte(value, Int64Parser.INTEGER, provider);
    }

    public static byte parseByte(String s, int style, IFormatProvider2 provider)
    {
        return ByteParser.parseByte(s, style, provider);
    }

    public static String formatByte(byte obj)
    {
        // A null format string is passed when none is given, and the current number format info is
        // used when no provider is given.
        return NumberFormatter.format(null, obj, NumberFormat2.getCurrentInfo());
    }

    public static String formatByte(byte obj, IFormatProvider2 provider)
    {
        return NumberFormatter.format(null, obj, provider);
    }

    public static String formatByte(byte obj, String format)
    {
        return NumberFormatter.format(format, obj, NumberFormat2.getCurrentInfo());
    }

    public static String formatByte(byte obj, String format, IFormatProvider2 provider)
    {
        return NumberFormatter.format(format, obj, provider);
    }

    public static boolean tryParseByte(String s, int flags, IFormatProvider2 provider, byte[] returnValueBox)
    {
        try
        {
            // returnValueBox must have at least one element; it receives the parsed byte on
            // success.
            returnValueBox[0] = parseByte(s, flags, provider);
            return true;
        }
        catch (Exception e)
        {
            // Any exception, not only a format error, becomes a false result with 0 in the box.
            returnValueBox[0] = 0;
            return false;
        }
    }

    public static boolean tryParseByte(String value, byte[] returnValueBox)
    {
        // Uses style flags 0x7 and the current number format info.
        return tryParseByte(value, 0x7, NumberFormat2.getCurrentInfo(), returnValueBox);
    }

}
