/*
 * Static helpers for int values: ordering and equality between two ints or between an int and a
 * boxed object, plus parsing and formatting. Parsing is handed to IntParser and formatting to
 * NumberFormatter, and the format methods without a provider pass
 * NumberFormatInfo.getCurrentInfo(). The try-parse methods wrap the throwing parser and report the
 * outcome as a boolean and a one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.IntParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;

@ComplianceAttribute
public final class IntUtils
{
    public static final int MaxValue = 2147483647;
    public static final int MinValue = -2147483648;

    public static int compare(int val1, int val2)
    {
        // Returns only -1, 0 or 1, never a difference, so opposite-signed inputs such as MinValue
        // and 1 cannot overflow into the wrong sign.
        if (val1 < val2) return -1;
        if (val1 > val2) return 1;
        return 0;
    }

    public static int compareTo(int value, Object o) {
        // A null object counts as smaller than any int, so 5 against null gives 1.
        if (o == null) return 1;
        // Only an exact Integer is accepted; a Long or Short holding the same number throws rather
        // than being converted.
        if (o.getClass() != java.lang.Integer.class) throw new ArgumentException("Object must be of type Int32");
        int val2 = NumberConverter2.toInt32(o);
        if (value < val2) return -1;
        if (value > val2) return 1;
        return 0;
    }

    public static boolean areEqual(int val1, int val2) {
        return (val1 == val2);
    }

    public static boolean isEqualTo(int value, Object o) {
        // Unlike compareTo this never throws: null or any non-Integer object, even an equal Long,
        // yields false.
        if ((o == null) || (o.getClass() != java.lang.Integer.class)) return false;
        return (value == NumberConverter2.toInt32(o));
    }

    public static int asInt(int val)
    {
        return val;
    }

    public static int getDefaultCount() {
        return 9;
    }

    public static int parseInt(String value)
    {
        return IntParser.parseInt(value);
    }

    public static int parseIntWithStyle(String value, int styles)
    {
        return IntParser.parseIntWithStyle(value, styles);
    }

    public static int parseIntWithProvider(String value, FormatProvider formatProvider)
    {
        return IntParser.parseIntWithProvider(value, formatProvider);
    }

    public static int parseIntWithStyleAndProvider(String value, int styles, FormatProvider formatProvider)
    {
        return IntParser.parseIntWithStyleAndProvider(value, styles, formatProvider);
    }

    public static String formatInt(int value)
    {
        return NumberFormatter.formatInt(null, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String formatIntWithProvider(int value, FormatProvider formatProvider)
    {
        return NumberFormatter.formatInt(null, value, formatProvider);
    }

    public static String formatIntWithFormat(int value, String format)
    {
        return NumberFormatter.formatInt(format, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String formatIntWithFormatAndProvider(int value, String format, FormatProvider formatProvider)
    {
        return NumberFormatter.formatInt(format, value, formatProvider);
    }

    public static boolean tryParseIntWithStyleAndProvider(String s, int style, FormatProvider provider, int[] result)
    {
        try
        {
            result[0] = parseIntWithStyleAndProvider(s, style, provider);
            return true;
        } catch (java.lang.Exception e) {
            // Whatever exception the parse raises is swallowed and slot 0 is reset to 0, so a
            // stale value never survives; result must have at least one element.
            result[0] = 0;
        }
        return false;
    }

    public static boolean tryParseInt(String s, int[] result) {
        // Uses style 7 with the current NumberFormatInfo, the same as calling
        // tryParseIntWithStyleAndProvider with those arguments.
        return tryParseIntWithStyleAndProvider(s, 7, NumberFormatInfo.getCurrentInfo(), result);
    }
}
