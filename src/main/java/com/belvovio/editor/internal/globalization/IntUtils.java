/*
 * Parses strings into 32-bit ints and formats ints as text through Int32Parser and
 * NumberFormatter, taking optional style flags, format strings and format providers. Each path
 * that passes a format setting on converts the provider into a NumberFormat2 through numberFormat.
 * The formatting overloads that take no provider use the current culture's read-only
 * NumberFormatInfo instead. tryParseInt and tryParseIntDefault turn the throwing parse into a
 * boolean result.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.Int32Parser;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class IntUtils {

    /**
     * Returns only -1, 0 or 1, and compares rather than subtracts, so compare(Integer.MIN_VALUE,
     * 1) gives -1 instead of wrapping to a positive difference.
     */
    public static int compare(int a, int b) {
        if (a < b) return -1;
        if (a > b) return 1;
        return 0;
    }

    public static int toInt32(int value) {
        return value;
    }

    public static int parseInt(String s) {
        return Int32Parser.parse(s);
    }

    public static int parseIntWithStyle(String s, int style) {
        return Int32Parser.parse(s, style);
    }

    public static int parseIntWithProvider(String s, IFormatProvider provider) {
        return Int32Parser.parse(s, numberFormat(provider));
    }

    public static int parseIntWithStyleAndProvider(String s, int style, IFormatProvider provider) {
        return Int32Parser.parse(s, style, numberFormat(provider));
    }

    /**
     * Any Exception from the parse is caught, and on failure result[0] is overwritten with 0, so a
     * caller reading it sees either the parsed value or 0.
     */
    public static boolean tryParseInt(String s, int style, IFormatProvider provider, int[] result) {
        try {
            result[0] = parseIntWithStyleAndProvider(s, style, provider);
            return true;
        } catch (Exception ex) {
            result[0] = 0;
            return false;
        }
    }

    /**
     * Uses style flags 7 with the current culture's read-only NumberFormatInfo; the value lands in
     * result[0] just as in tryParseInt.
     */
    public static boolean tryParseIntDefault(String s, int[] result) {
        return tryParseInt(s, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

    public static String toStringInt(int value) {
        // A null format string leaves the choice of default format to NumberFormatter.
        return NumberFormatter.formatInt(null, value, numberFormat(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String toStringWithProvider(int value, IFormatProvider provider) {
        return NumberFormatter.formatInt(null, value, numberFormat(provider));
    }

    public static String toStringWithFormat(int value, String format) {
        return NumberFormatter.formatInt(format, value, numberFormat(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String toStringWithFormatAndProvider(int value, String format, IFormatProvider provider) {
        return NumberFormatter.formatInt(format, value, numberFormat(provider));
    }

    // The number engine reads a NumberFormat2; the provider is resolved to its NumberFormatInfo first, as FloatUtils does.
    private static NumberFormat2 numberFormat(IFormatProvider provider) {
        return FloatUtils.toNumberFormat(NumberFormatInfo.getInstance(provider));
    }

}
