/*
 * Static long helpers: three-way comparison and equality against a long or a boxed value, a 32-bit
 * hash that folds the high word into the low one, and parsing and formatting that forward to
 * LongParser and NumberFormatter. The tryParse overloads wrap parse, turn the project's Exception
 * type into a false return, and write the parsed value into slot 0 of a caller-supplied array.
 * Format overloads without a provider use the invariant NumberFormatInfo, and a null format string
 * is passed when none is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.LongParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;

@TypeMarker
public final class Int64Helper {
    public static final long MAX_VALUE = 9223372036854775807L;
    public static final long MIN_VALUE = Long.MIN_VALUE;

    /**
     * Returns -1, 0 or 1 by direct comparison rather than subtraction, so extremes cannot
     * overflow: compare(MIN_VALUE, 1) is -1.
     */
    public static int compare(long left, long right) {
        if (left < right) {
            return -1;
        }
        return left > right ? 1 : 0;
    }

    /**
     * A null right value counts as smaller than any long, giving 1. Anything other than exactly a
     * Long is rejected with ArgumentException before the conversion is attempted.
     */
    public static int compare(long left, Object right) {
        if (right == null) {
            return 1;
        }
        if (right.getClass() != Long.class) {
            throw new ArgumentException("Object must be of type Int64");
        }
        long anotherValue = NumberConverter2.toInt64(right);
        if (left < anotherValue) {
            return -1;
        }
        return left > anotherValue ? 1 : 0;
    }

    public static boolean equals(long left, long right) {
        return left == right;
    }

    /**
     * Unlike compare, null or non-Long objects give false instead of throwing.
     */
    public static boolean equals(long left, Object right) {
        return right != null && right.getClass() == Long.class && NumberConverter2.toInt64(right) == left;
    }

    /**
     * XOR of the low and high 32-bit words. For example, 0x100000002 gives 2 ^ 1 = 3, and -1 gives
     * -1 ^ -1 = 0 because the shift is arithmetic.
     */
    public static int hash(long value) {
        return ((int) value) ^ ((int) (value >> 32));
    }

    public static int getExponentBitCount() {
        return 11;
    }

    /**
     * result needs at least one slot. When parse throws the project's Exception type, the method
     * returns false and result[0] keeps its old value, because the assignment never runs.
     */
    public static boolean tryParse(String value, int styles, FormatProvider formatProvider, long[] result) {
        try {
            result[0] = parse(value, styles, formatProvider);
            return true;
        } catch (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception e) {
            return false;
        }
    }

    /**
     * Uses style flag value 7 together with the invariant format info.
     */
    public static boolean tryParse(String value, long[] result) {
        return tryParse(value, 7, NumberFormatInfo.getInvariantInfo(), result);
    }

    public static long parse(String value) {
        return LongParser.parseInt64(value);
    }

    public static long parse(String value, FormatProvider formatProvider) {
        return LongParser.parseInt64(value);
    }

    public static long parse(String value, int styles) {
        return LongParser.parseInt64(value, styles);
    }

    public static long parse(String value, int styles, FormatProvider formatProvider) {
        return LongParser.parseInt64(value, styles, formatProvider);
    }

    /**
     * Passes a null format string, which leaves the layout to NumberFormatter's default.
     */
    public static String format(long value) {
        return NumberFormatter.format(null, value, NumberFormatInfo.getInvariantInfo());
    }

    public static String format(long value, FormatProvider formatProvider) {
        return NumberFormatter.format(null, value, formatProvider);
    }

    public static String format(long value, String format) {
        return NumberFormatter.format(format, value, NumberFormatInfo.getInvariantInfo());
    }

    public static String format(long value, String format, FormatProvider formatProvider) {
        return NumberFormatter.format(format, value, formatProvider);
    }
}
