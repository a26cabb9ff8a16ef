/*
 * Static helpers for long values: comparison, equality and hashing, plus parsing and formatting
 * that forward to Int64Parser and NumberFormatter. compare orders values through toBigInteger,
 * which reads each long as an unsigned 64-bit number. The formatting overloads without a provider
 * use the current culture. The try-parse variant wraps the throwing parser and reports the result
 * through its return value and a one-element array.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;

import java.math.BigInteger;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@Exported
public final class Int64Helper {
    public static final long ALL_ONES = -1;
    public static final long ZERO = 0;

    /**
     * Because toBigInteger places negatives at 2^63 and above, -1 compares greater than 1 here.
     */
    public static int compare(long value, long other) {
        return toBigInteger(value).compareTo(toBigInteger(other));
    }

    /**
     * A non-null value sorts above null. A non-Long argument throws ArgumentException; a Long is
     * converted with HexParser.toLong before comparing.
     */
    public static int compareWith(long value, Object obj) {
        if (obj == null)
            return 1; // Non-null values come after null.
        if (obj.getClass() != Long.class)
            throw new ArgumentException("Object must be of type Int64");

        return compare(value, HexParser.toLong(obj));
    }

    public static boolean valueEquals(long value, long other) {
        return value == other;
    }

    /**
     * Only a boxed Long can match; null and other types give false rather than throwing.
     */
    public static boolean equalsObject(long value, Object obj) {
        if (obj == null || obj.getClass() != Long.class)
            return false;
        return HexParser.toLong(obj) == value;
    }

    /**
     * XORs the high 32 bits onto the low 32 bits, so 0x100000002 hashes to 2 ^ 1 = 3.
     */
    public static int getHashCode(long value) {
        return (int) value ^ (int) (value >> 32);
    }

    public static int getStringLength() {
        return 12;
    }

    /**
     * On failure result[0] keeps its old content. Both the library Exception and OverflowException
     * are caught, so neither escapes.
     */
    public static boolean tryParseWithRadixAndProvider(String s, int radix, IFormatProvider2 provider, long[] result) {
        try {
            result[0] = parseWithRadixAndProvider(s, radix, provider);
            return true;
        } catch (com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception ex) {
            return false;
        } catch (OverflowException ex) {
            return false;
        }
    }

    public static boolean tryParse(String s, long[] outVal) {
        // Delegates with the fixed radix argument 7 and the current culture.
        return tryParseWithRadixAndProvider(s, 7, CultureHelper.getCurrent(), outVal);
    }

    public static long parse(String s) {
        return Int64Parser.parse(s);
    }

    public static long parseWithProvider(String s, IFormatProvider2 provider) {
        return Int64Parser.parse(s, Int64Parser.INTEGER, provider);
    }

    public static long parseWithRadix(String s, int radix) {
        return Int64Parser.parse(s, radix);
    }

    public static long parseWithRadixAndProvider(String s, int radix, IFormatProvider2 provider) {
        return Int64Parser.parse(s, radix, provider);
    }

    public static String toDecimalString(long value) {
        return NumberFormatter.formatInt64(null, value, CultureHelper.getCurrent());
    }

    public static String toFormattedString(long value, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64((String) (null), value, provider);
    }

    public static String toFormattedString(long value, String fmt) {
        return NumberFormatter.formatInt64(fmt, value, CultureHelper.getCurrent());
    }

    public static String toFormattedString(long value, String fmt, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(fmt, value, provider);
    }

    private Int64Helper() {
    }

    /**
     * A negative input maps to 2^63 + |Long.MIN_VALUE - value|. For -1 that is 2^63 + (2^63 - 1) =
     * 2^64 - 1, and Long.MIN_VALUE maps to 2^63.
     */
    public static BigInteger toBigInteger(long value) {
        if (value >= 0)
            return BigInteger.valueOf(value);
        return
            BigInteger.valueOf(Long.MAX_VALUE)
                      .add(BigInteger.ONE)
                      .add(BigInteger.valueOf(Long.MIN_VALUE - value)
                                     .abs());
    }
}
