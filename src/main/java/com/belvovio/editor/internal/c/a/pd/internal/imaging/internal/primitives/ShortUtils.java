/*
 * Static helpers for short values: ordering and equality between two shorts or between a short and
 * a boxed object, packing a short into an int, and parsing and formatting. Parsing is handed to
 * ShortParser and formatting to NumberFormatter; the format methods without a provider pass
 * NumberFormatInfo.getCurrentInfo(). The try-parse methods turn parser exceptions into a false
 * result and a zeroed one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.ShortParser;

@ComplianceAttribute
public final class ShortUtils
{
    public static final short MinValue = -32768;
    public static final short MaxValue = 32767;

    public static int compare(short val1, short val2)
    {
        if (val1 < val2) return -1;
        if (val1 > val2) return 1;
        return 0;
    }

    public static int compareTo(short value, Object o) {
        // A null object sorts below every short, so the result is 1.
        if (o == null) return 1;
        // Only an exact Short is accepted; an Integer with the same numeric value throws instead
        // of comparing.
        if (o.getClass() != java.lang.Short.class) throw new ArgumentException("Object must be of type Int16");
        short val2 = NumberConverter2.toInt16(o);
        if (value < val2) return -1;
        if (value > val2) return 1;
        return 0;
    }

    public static boolean areEqual(short val1, short val2) {
        return (val1 == val2);
    }

    public static boolean isEqualTo(short value, Object o) {
        // Null or any non-Short object, even one equal in value, gives false rather than throwing.
        if ((o == null) || (o.getClass() != java.lang.Short.class)) return false;
        return (value == NumberConverter2.toInt16(o));
    }

    // Low 16 bits hold the unsigned value, high 16 bits the sign-extended value
    public static int toPackedInt(short val)
    {
        // For val = 1 this yields 0x00010001 (65537); for val = -1 the masked low half 0x0000FFFF
        // ORs with the shifted 0xFFFF0000, giving -1. The mask is needed because val widens to a
        // sign-extended int first.
        return val & 0xFFFF | val << 16;
    }

    public static int getDefaultLength() {
        return 7;
    }

    public static short parseShort(String value)
    {
        return ShortParser.parseShort(value);
    }

    public static short parseShortWithStyle(String value, int styles)
    {
        return ShortParser.parseShortWithStyle(value, styles);
    }

    public static short parseShortWithProvider(String value, FormatProvider formatProvider)
    {
        return ShortParser.parseShortWithProvider(value, formatProvider);
    }

    public static short parseShortWithStyleAndProvider(String value, int styles, FormatProvider formatProvider)
    {
        return ShortParser.parseShortWithStyleAndProvider(value, styles, formatProvider);
    }

    public static String formatShort(short value)
    {
        // A null format is passed along with the current NumberFormatInfo; the other three format
        // methods change just these two arguments.
        return NumberFormatter.formatShort(null, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String formatShortWithProvider(short value, FormatProvider formatProvider)
    {
        return NumberFormatter.formatShort(null, value, formatProvider);
    }

    public static String formatShortWithFormat(short value, String format)
    {
        return NumberFormatter.formatShort(format, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String formatShortWithFormatAndProvider(short value, String format, FormatProvider formatProvider)
    {
        return NumberFormatter.formatShort(format, value, formatProvider);
    }

    public static boolean tryParseShortWithStyleAndProvider(String s, int style, FormatProvider provider, short[] result)
    {
        try
        {
            result[0] = parseShortWithStyleAndProvider(s, style, provider);
            return true;
        } catch (java.lang.Exception e) {
            // Any exception from parsing, whatever its type, ends here; the slot is reset to 0 so
            // callers never read an earlier value.
            result[0] = 0;
        }
        return false;
    }

    public static boolean tryParseShort(String s, short[] result) {
        return tryParseShortWithStyleAndProvider(s, 7, NumberFormatInfo.getCurrentInfo(), result);
    }
}
