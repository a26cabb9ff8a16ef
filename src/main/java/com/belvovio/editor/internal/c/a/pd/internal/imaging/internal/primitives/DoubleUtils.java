/*
 * Supplies static helpers for double values: constants that mirror the Double limits, an ordering
 * and an equality in which NaN matches NaN, a hash folded from the 64-bit pattern, and entry
 * points for parsing and formatting. Parsing is delegated to DoubleParser and formatting to
 * NumberFormatter. NumberFormatInfo supplies either the invariant symbols or those of a given
 * provider. tryParse wraps the throwing parse so that a failure comes back as false plus zero in
 * the one-element result array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.number.DoubleParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;

/**
 * Helpers for double-precision floating-point numbers.
 */
@ComplianceAttribute
public final class DoubleUtils {

    /**
     * Represents the smallest positive double value that is greater than zero.
     */
    public static final double epsilon = Double.MIN_VALUE;

    /**
     * Represents the largest finite value of a double.
     */
    public static final double maxValue = Double.MAX_VALUE;

    /**
     * Represents the smallest negative value of a double.
     */
    public static final double minValue = -Double.MAX_VALUE;

    /**
     * Represents a value that is not a number (NaN).
     */
    public static final double nan = Double.NaN;

    /**
     * Represents negative infinity. This field is constant.
     */
    public static final double negativeInfinity = Double.NEGATIVE_INFINITY;

    /**
     * Represents positive infinity. This field is constant.
     */
    public static final double positiveInfinity = Double.POSITIVE_INFINITY;

    /**
     * Orders NaN below every other value and equal to itself, so sorting stays consistent;
     * otherwise it compares numerically, which makes -0.0 and 0.0 equal. Example: compare(NaN,
     * 1.0) skips the first NaN branch because obj is 1.0 and returns -1 at the subject check,
     * while compare(1.0, NaN) returns 1.
     */
    public static int compare(double subject, double obj) {
        if (DoubleUtils.isPositiveInfinity(subject) && DoubleUtils.isPositiveInfinity(obj))
            return 0;
        if (DoubleUtils.isNegativeInfinity(subject) && DoubleUtils.isNegativeInfinity(obj))
            return 0;
        if (DoubleUtils.isNaN(obj)) {
            if (DoubleUtils.isNaN(subject))
                return 0;
            else
                return 1;
        }
        if (DoubleUtils.isNaN(subject) && !DoubleUtils.isNaN(obj))
            return -1;
        if (subject > obj)
            return 1;
        if (subject < obj)
            return -1;
        return 0;
    }

    /**
     * Uses the same ordering as compare, but first rejects anything whose runtime class is not
     * exactly Double. A null argument counts as smaller than any double, so the result is 1.
     */
    public static int compareToObject(double thiz, Object obj) {
        if (obj == null)
            return 1;
        if (obj.getClass() != Double.class)
            throw new ArgumentException("Value is not a System.Double");
        double t = NumberConverter2.toDouble(obj);
        if (DoubleUtils.isPositiveInfinity(thiz) && DoubleUtils.isPositiveInfinity(t))
            return 0;
        if (DoubleUtils.isNegativeInfinity(thiz) && DoubleUtils.isNegativeInfinity(t))
            return 0;
        if (DoubleUtils.isNaN(t))
            return DoubleUtils.isNaN(thiz) ? 0 : 1;
        if (DoubleUtils.isNaN(thiz) && !DoubleUtils.isNaN(t))
            return -1;
        if (thiz > t)
            return 1;
        if (thiz < t)
            return -1;
        return 0;
    }

    /**
     * Uses == first, so 0.0 and -0.0 count as equal, then lets two NaNs match, which == alone
     * never does.
     */
    public static boolean isEqual(double thizDouble, double num) {
        if (num == thizDouble)
            return true;
        return DoubleUtils.isNaN(num) && DoubleUtils.isNaN(thizDouble);
    }

    /**
     * Any boxed type other than Double returns false, even one holding the same number, rather
     * than being converted.
     */
    public static boolean isEqualToObject(double thiz, Object obj) {
        if (obj.getClass() != Double.class)
            return false;
        return DoubleUtils.isEqual(thiz, NumberConverter2.toDouble(obj));
    }

    /**
     * XORs the low and high 32 bits of the raw IEEE bit pattern. Because raw bits are used, 0.0
     * hashes to 0 while -0.0 hashes to 0x80000000, even though isEqual treats them as equal.
     */
    public static int getHashCode(double thiz) {
        long v = Double.doubleToLongBits(thiz);
        return ((int)v) ^ ((int)(v >>> 32));
    }

    public static int getDefaultCapacity() {
        return 14;
    }

    public static boolean isInfinity(double d) {
        // Tests both infinities by equality; NaN compares unequal to each, so it yields false.
        return d == Double.POSITIVE_INFINITY || d == Double.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(double d) {
        return Double.isNaN(d);
    }

    public static boolean isNegativeInfinity(double d) {
        return d == Double.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(double d) {
        return d == Double.POSITIVE_INFINITY;
    }

    public static double parse(String s) {
        return DoubleParser.parse(s);
    }

    /**
     * The int argument is passed through unchanged to DoubleParser as its style value.
     */
    public static double parse(String s, int allowThousands) {
        return DoubleParser.parse(s, allowThousands);
    }

    public static double parse(String s, FormatProvider formatProvider) {
        return DoubleParser.parse(s, formatProvider);
    }

    public static double parse(String s, int allowThousands, FormatProvider formatProvider) {
        return DoubleParser.parse(s, allowThousands, formatProvider);
    }

    /**
     * Formats the value with the general ("G") format and the invariant number format info.
     */
    public static String toInvariantString(double v) {
        return NumberFormatter.format("G", v, NumberFormatInfo.getInvariantInfo());
    }

    /**
     * The general format with the invariant number format info, as format(d, String) does.
     */
    public static String format(double d) {
        return format(d, (String) null);
    }

    /** Same as format(d); the name some callers use. */
    public static String toString(double d) {
        return format(d);
    }

    public static String format(double d, FormatProvider provider) {
        return NumberFormatter.format(null, d, NumberFormatInfo.getInstance(provider));
    }

    public static String format(double d, String format) {
        return NumberFormatter.format(format, d, NumberFormatInfo.getInvariantInfo());
    }

    public static String format(double d, String format, FormatProvider provider) {
        return NumberFormatter.format(format, d, NumberFormatInfo.getInstance(provider));
    }

    /**
     * Catches any exception from parse, not only format errors, and writes 0 into result[0] on
     * failure. The caller must pass an array with at least one element.
     */
    public static boolean tryParse(String s, int styles, FormatProvider provider, double[] result) {
        try {
            result[0] = DoubleUtils.parse(s, styles, provider);
            return true;
        } catch (Exception ex) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String s, double[] result) {
        // Passes the fixed style value 231 and the invariant format info to the full overload.
        return DoubleUtils.tryParse(s, 231, NumberFormatInfo.getInvariantInfo(), result);
    }
}
