/*
 * Static helpers that give primitive longs object-style behaviour: ordering, equality against
 * boxed values, hashing, parsing and formatting. Parsing goes to Int64Parser and formatting to
 * NumberFormatter. Overloads without a format provider use the current number format info.
 * Equality and comparison with an Object accept only a boxed Long.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;

@TypeAnnotation
public final class Int64Helper {
    public static final long MAX_VALUE = Long.MAX_VALUE;
    public static final long MIN_VALUE = Long.MIN_VALUE;

    /**
     * Returns only -1, 0 or 1 by direct comparison, so extreme pairs such as MIN_VALUE and 1
     * cannot overflow the way a subtraction would.
     */
    public static int compare(long classObj, long value) {
        if (classObj < value)
            return -1;
        if (classObj > value)
            return 1;
        return 0;
    }

    /**
     * Null counts as smaller than any long. Any non-Long box throws, so an Integer holding 5 is
     * rejected rather than converted.
     */
    public static int compareTo(long classObj, Object value) {
        if (value == null)
            return 1;

        if (value.getClass() != Long.class)
            throw new ArgumentException2("Object must be of type Int64");

        long num = Convert2.toInt64(value);

        if (classObj < num)
            return -1;
        if (classObj > num)
            return 1;

        return 0;
    }

    public static boolean valueEquals(long classObj, long value) {
        return classObj == value;
    }

    /**
     * Unlike compareTo, a null or non-Long argument gives false rather than an exception. For
     * example, an Integer 5 compared with 5L is false.
     */
    public static boolean objectEquals(long classObj, Object value) {
        if (value == null)
            return false;

        if (value.getClass() != Long.class)
            return false;

        return Convert2.toInt64(value) == classObj;
    }

    public static int computeHash(long classObj) {
        // XORs the low 32 bits with bits 32 to 63. The int cast discards the sign-extended bits,
        // so this equals Long.hashCode. For 4294967297 both halves are 1, giving 0.
        return ((int) classObj ^ (int) (classObj >> 32));
    }

    public static int hash(long classObj) {
        return computeHash(classObj);
    }

    public static int getTypeCode() {
        return 11;
    }

    /**
     * The result array is an out parameter and only changes on success. Any exception gives false,
     * including a null string or an empty result array.
     */
    public static boolean tryParse(String s, int style, IFormatProvider2 provider, long[] result) {
        try {
            result[0] = parse(s, style, provider);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean tryParse(String s, long[] result) {
        return tryParse(s, 7, NumberFormat2.getCurrentInfo(), result);
    }

    public static long parse(String str) {
        return Int64Parser.parse(str);
    }

    // the provider is not passed on
    public static long parse(String str, IFormatProvider2 provider) {
        return Int64Parser.parse(str);
    }

    public static long parse(String str, int numberStyle) {
        return Int64Parser.parse(str, numberStyle);
    }

    public static long parse(String str, int numberStyle, IFormatProvider2 provider) {
        return Int64Parser.parse(str, numberStyle, provider);
    }

    public static String format(long classObj) {
        return NumberFormatter.formatInt64((String) null, classObj, NumberFormat2.getCurrentInfo());
    }

    public static String format(long classObj, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64((String) null, classObj, provider);
    }

    public static String format(long classObj, String fmt) {
        return NumberFormatter.formatInt64(fmt, classObj, NumberFormat2.getCurrentInfo());
    }

    public static String format(long classObj, String fmt, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(fmt, classObj, provider);
    }

    /**
     * Same as format with no format string and the current number format info.
     */
    public static String toString(long classObj) {
        return format(classObj);
    }
}
