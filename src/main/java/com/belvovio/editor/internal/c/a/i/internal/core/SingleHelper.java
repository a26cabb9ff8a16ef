/*
 * Static helpers giving a Java float the ordering, equality, hashing, classification, parsing and
 * formatting of a boxed floating-point value. Ordering and equality treat NaN as equal to itself,
 * which plain float operators do not. Parsing is handed to SingleParser, and formatting goes to
 * NumberFormatter, with provider overloads first wrapping the provider through
 * CultureHelper.getInstance.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@Exported
public final class SingleHelper {
    /**
     * minValue is the most negative finite float, the negation of maxValue, not the smallest
     * positive one.
     */
    public static final float minValue = -3.4028235E+38F;
    /**
     * The literal rounds to the nearest float, the smallest positive subnormal, whose exact value
     * is about 1.4E-45.
     */
    public static final float epsilon = 1.0E-45F;
    public static final float maxValue = 3.4028235E+38F;
    public static final float positiveInfinity = 1.0f / 0.0f;
    public static final float negativeInfinity = -1.0f / 0.0f;
    public static final float nan = 0.0f / 0.0f;

    /**
     * Checks run in order: two infinities of the same sign give 0; a NaN rv gives 0 if lv is also
     * NaN, else 1; a NaN lv gives -1; otherwise numeric order. NaN thus sorts below everything,
     * e.g. compare(NaN, -Infinity) is -1, while 0.0f against -0.0f gives 0.
     */
    public static int compare(float lv, float rv) {
        return isPositiveInfinity(lv) && isPositiveInfinity(rv) ? 0 : (isNegativeInfinity(lv) && isNegativeInfinity(rv) ? 0 : (isNaN(rv) ? (isNaN(lv) ? 0 : 1) : (isNaN(lv) && !isNaN(rv) ? -1 : (lv > rv ? 1 : (lv < rv ? -1 : 0)))));
    }

    /**
     * null ranks below every float and gives 1; only an exact Float is accepted and, once
     * converted by HexParser.toSingle, is ordered as compare does.
     */
    public static int compareToObject(float lv, Object value) {
        if (value == null) return 1;
        if (value.getClass() != Float.class)
            throw new ArgumentException("Value is not a System.Single");
        float num = HexParser.toSingle(value);
        return isPositiveInfinity(lv) && isPositiveInfinity(num) ? 0 : (isNegativeInfinity(lv) && isNegativeInfinity(num) ? 0 : (isNaN(num) ? (isNaN(lv) ? 0 : 1) : (isNaN(lv) && !isNaN(num) ? -1 : (lv > num ? 1 : (lv < num ? -1 : 0)))));
    }

    /**
     * Widening to double is exact, so == keeps float meaning: 0.0f equals -0.0f, and the NaN
     * clause makes two NaNs equal.
     */
    public static boolean equals(float lv, float rv) {
        return (double) rv == (double) lv || isNaN(rv) && isNaN(lv);
    }

    public static boolean equalsObject(float lv, Object value) {
        if (value.getClass() != Float.class) return false;
        return equals(lv, HexParser.toSingle(value));
    }

    /**
     * floatToIntBits maps every NaN to one bit pattern, so NaNs that equals treats as equal also
     * hash alike.
     */
    public static int hashCode(float lv) {
        return Float.floatToIntBits(lv);
    }

    public static int typeCode() {
        return 13;
    }

    public static boolean isInfinity(float f) {
        return (double) f == Double.POSITIVE_INFINITY || (double) f == Double.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float f) {
        return Double.isNaN((double) f);
    }

    public static boolean isNegativeInfinity(float f) {
        return (double) f == Double.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float f) {
        return (double) f == Double.POSITIVE_INFINITY;
    }

    public static float parse(String value) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser.parse(value);
    }

    public static float parse(String value, int style) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser.parse(value, style);
    }

    public static float parse(String value, IFormatProvider2 iFormatProvider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser.parse(value, iFormatProvider);
    }

    public static float parse(String value, int style, IFormatProvider2 iFormatProvider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser.parse(value, style, iFormatProvider);
    }

    /**
     * This overload passes format "G", while the provider-only overload passes null.
     */
    public static String toString(float value) {
        return NumberFormatter.format("G", value, CultureHelper.getCurrentInfo());
    }

    public static String toString(float value, IFormatProvider2 iFormatProvider) {
        return NumberFormatter.format(null, value, CultureHelper.getInstance(iFormatProvider));
    }

    public static String toString(float value, String format) {
        return NumberFormatter.format(format, value, CultureHelper.getCurrentInfo());
    }

    public static String toString(float value, String format, IFormatProvider2 iFormatProvider) {
        return NumberFormatter.format(format, value, CultureHelper.getInstance(iFormatProvider));
    }

    public static boolean tryParse(String value, int style, IFormatProvider2 iFormatProvider, float[] result) {
        try {
            result[0] = parse(value, style, iFormatProvider);
        } catch (Exception e) {
            result[0] = 0.0f;
            return false;
        }
        return true;
    }

    public static boolean tryParse(String value, float[] result) {
        // Style 231 and the current culture are fixed here; a failure yields false with result[0]
        // set to 0.0f.
        final int defaultStyleOnTryParse = 231;
        return tryParse(value, defaultStyleOnTryParse, CultureHelper.getCurrentInfo(), result);
    }
}
