/*
 * Static helpers for float values that give NaN and the infinities a fixed place in the ordering
 * and treat NaN as equal to itself. Parsing is passed to PixelSource and formatting to
 * NumberFormatter, using either the current NumberFormatInfo or one obtained from a
 * FormatProvider. The tryParse overloads wrap the throwing parse and report the outcome through a
 * one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;

@ComplianceAttribute
public final class FloatHelper {
    public static final float MIN_VALUE = -3.40282346638528860e+38f;
    /**
     * This is the smallest positive subnormal float, the same value as Java's Float.MIN_VALUE; the
     * most negative finite float is MIN_VALUE here.
     */
    public static final float SMALLEST_POSITIVE = 1.40129846432481707e-45f;
    public static final float MAX_VALUE = 3.40282346638528860e+38f;
    /**
     * Float division by zero yields an infinity or NaN instead of throwing, so these three
     * constants are exact IEEE special values.
     */
    public static final float POSITIVE_INFINITY = 1.0f / 0.0f;
    public static final float NEGATIVE_INFINITY = -1.0f / 0.0f;
    public static final float NAN = 0.0f / 0.0f;

    /**
     * NaN sorts below every other value, including negative infinity, and equals only another NaN.
     * So compare(NaN, 1f) is -1, compare(1f, NaN) is 1, and compare(NaN, NaN) is 0.
     */
    public static int compare(float x, float y) {
        if (isPositiveInfinity(x) && isPositiveInfinity(y))
            return 0;
        if (isNegativeInfinity(x) && isNegativeInfinity(y))
            return 0;
        if (isNaN(y)) {
            if (isNaN(x))
                return 0;
            return 1;
        }
        else if (isNaN(x) && !isNaN(y))
            return -1;
        else if (x > y)
            return 1;
        else if (x < y)
            return -1;
        // Reached for equal values, including 0.0f against -0.0f, since neither is greater than
        // the other.
        return 0;
    }

    /**
     * A null obj counts as smaller than any float, so the result is 1. Only an exact Float
     * instance is accepted; any other type, even another Number, throws ArgumentException.
     */
    public static int compare(float x, Object obj) {
        if (obj == null)
            return 1;
        if (obj.getClass() != Float.class)
            throw new ArgumentException("Value is not a System.Single");
        float y = NumberConverter2.toFloat(obj);
        if (isPositiveInfinity(x) && isPositiveInfinity(y))
            return 0;
        if (isNegativeInfinity(x) && isNegativeInfinity(y))
            return 0;
        if (isNaN(y)) {
            return isNaN(x) ? 0 : 1;
        }
        else if (isNaN(x) && !isNaN(y))
            return -1;
        else if (x > y)
            return 1;
        else if (x < y)
            return -1;
        return 0;
    }

    public static boolean areEqual(float x, float y) {
        // Unlike ==, a NaN is equal to another NaN here, while 0.0f and -0.0f are still equal
        // because == holds for them.
        return x == y || (isNaN(x) && isNaN(y));
    }

    public static boolean areEqual(float x, Object obj) {
        if (obj.getClass() != Float.class)
            return false;
        return areEqual(x, NumberConverter2.toFloat(obj));
    }

    public static int toBits(float value) {
        // floatToIntBits maps every NaN bit pattern to a single canonical one, so all NaNs give
        // the same bits, matching areEqual.
        return Float.floatToIntBits(value);
    }

    public static int typeCode() {
        return 13;
    }

    public static boolean isInfinity(float x) {
        return x == Float.POSITIVE_INFINITY || x == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float x) {
        // Widening a float NaN to double keeps it NaN, so the double check gives the float answer.
        return Double.isNaN(x);
    }

    public static boolean isNegativeInfinity(float x) {
        return x == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float x) {
        return x == Float.POSITIVE_INFINITY;
    }

    public static float parse(String s) {
        return PixelSource.parse(s);
    }

    public static float parse(String s, int style) {
        return PixelSource.parse(s, style);
    }

    public static float parse(String s, FormatProvider formatProvider) {
        return PixelSource.parse(s, formatProvider);
    }

    public static float parse(String s, int style, FormatProvider formatProvider) {
        return PixelSource.parse(s, style, formatProvider);
    }

    public static String format(float x) {
        // With no format given, the general "G" format and the current thread's NumberFormatInfo
        // are used.
        return NumberFormatter.format("G", x, NumberFormatInfo.getCurrent());
    }

    public static String format(float x, FormatProvider formatProvider) {
        return NumberFormatter.format(null, x, NumberFormatInfo.getInstance(formatProvider));
    }

    public static String format(float x, String format) {
        return NumberFormatter.format(format, x, NumberFormatInfo.getCurrent());
    }

    public static String format(float x, String format, FormatProvider formatProvider) {
        return NumberFormatter.format(format, x, NumberFormatInfo.getInstance(formatProvider));
    }

    /**
     * result works as an out parameter and must have at least one element. Any exception from
     * parse is caught, which leaves 0.0f there and returns false.
     */
    public static boolean tryParse(
            String s, int styles, FormatProvider formatProvider, float[] result) {
        try {
            result[0] = parse(s, styles, formatProvider);
            return true;
        }
        catch (Exception e) {
            result[0] = 0.0f;
            return false;
        }
    }

    public static boolean tryParse(String s, float[] result) {
        return tryParse(s, 231, NumberFormatInfo.getCurrent(), result);
    }
}
