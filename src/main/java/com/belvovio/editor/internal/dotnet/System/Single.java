/*
 * Static float helpers for a value type: limit constants, ordering and equality that treat NaN as
 * equal to itself, and hashing. Parsing and formatting are delegated to SingleParser and
 * NumberFormatter, using format info from the current culture or from a given provider. tryParse
 * wraps the throwing parse and reports its result through a one-element output array.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@TypeAnnotation
public final class Single {
    /**
     * MIN_VALUE is the most negative finite float, while EPSILON is the smallest positive
     * subnormal float.
     */
    public static final float MIN_VALUE = -Float.MAX_VALUE;
    public static final float EPSILON = Float.MIN_VALUE;
    public static final float MAX_VALUE = Float.MAX_VALUE;
    public static final float POSITIVE_INFINITY = 1.0F / 0.0F;
    public static final float NEGATIVE_INFINITY = -1.0F / 0.0F;
    public static final float NAN = 0.0F / 0.0F;

    /**
     * NaN sorts below every other value and equals another NaN, so compare(NaN, 1f) gives -1 and
     * compare(1f, NaN) gives 1. For -0f against 0f the result is 0, because neither value is
     * greater than the other.
     */
    public static int compare(float value, float other) {
        if (isPositiveInfinity(value) && isPositiveInfinity(other)) {
            return 0;
        } else if (isNegativeInfinity(value) && isNegativeInfinity(other)) {
            return 0;
        } else if (isNaN(other)) {
            return isNaN(value) ? 0 : 1;
        } else if (isNaN(value) && !isNaN(other)) {
            return -1;
        } else if (value > other) {
            return 1;
        } else {
            return value < other ? -1 : 0;
        }
    }

    /**
     * A null other yields 1. Only a boxed Float is accepted, so a boxed Double throws
     * ArgumentException2 instead of being converted.
     */
    public static int compare(float value, Object other) {
        if (other == null) {
            return 1;
        } else if (other.getClass() != Float.class) {
            throw new ArgumentException2("Value is not a System.Single");
        } else {
            float otherValue = Convert2.toSingle(other);
            if (isPositiveInfinity(value) && isPositiveInfinity(otherValue)) {
                return 0;
            } else if (isNegativeInfinity(value) && isNegativeInfinity(otherValue)) {
                return 0;
            } else if (isNaN(otherValue)) {
                return isNaN(value) ? 0 : 1;
            } else if (isNaN(value) && !isNaN(otherValue)) {
                return -1;
            } else if (value > otherValue) {
                return 1;
            } else {
                return value < otherValue ? -1 : 0;
            }
        }
    }

    public static boolean isEqual(float a, float b) {
        // Unlike ==, this returns true for two NaNs, since NaN == NaN is false in Java.
        return b == a || isNaN(b) && isNaN(a);
    }

    /** Same as {@link #isEqual(float, float)}. */
    public static boolean areEqual(float a, float b) {
        return isEqual(a, b);
    }

    /** Same as {@link #isEqual(float, float)}. */
    public static boolean equal(float a, float b) {
        return isEqual(a, b);
    }

    public static boolean isEqual(float a, Object b) {
        // Because of the exact-class test, a Double or Integer argument is unequal even when it
        // has the same numeric value.
        if (b == null || b.getClass() != Float.class) {
            return false;
        } else {
            float value = Convert2.toSingle(b);
            return isEqual(a, value);
        }
    }

    public static int getHashCode(float value) {
        // Delegates to Float.hashCode, which hashes the canonical bit pattern, so NaNs that
        // compare equal here also share a hash.
        return (new Float(value)).hashCode();
    }

    public static int getTypeCode() {
        return 13;
    }

    public static boolean isInfinity(float value) {
        return value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float value) {
        // Widening to double keeps NaN as NaN, so this gives the same answer as Float.isNaN.
        return Double.isNaN(value);
    }

    public static boolean isNegativeInfinity(float value) {
        return value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float value) {
        return value == Float.POSITIVE_INFINITY;
    }

    public static float parse(String s) {
        return SingleParser.parse(s);
    }

    public static float parse(String s, int numberStyle) {
        return SingleParser.parse(s, numberStyle);
    }

    public static float parse(String s, IFormatProvider2 formatProvider) {
        return SingleParser.parse(s, formatProvider);
    }

    public static float parse(String s, int numberStyle, IFormatProvider2 formatProvider) {
        return SingleParser.parse(s, numberStyle, formatProvider);
    }

    public static String toText(float value) {
        return NumberFormatter.format("G", value, NumberFormat2.getCurrentInfo());
    }

    public static String toText(float value, IFormatProvider2 provider) {
        // This overload passes a null format, whereas toText(float) passes "G".
        return NumberFormatter.format(null, value, NumberFormat2.getInstance(provider));
    }

    public static String toText(float value, String format) {
        return NumberFormatter.format(format, value, NumberFormat2.getCurrentInfo());
    }

    public static String toText(float value, String format, IFormatProvider2 provider) {
        return NumberFormatter.format(format, value, NumberFormat2.getInstance(provider));
    }

    public static boolean tryParse(String s, int numberStyle, IFormatProvider2 provider, float[] result) {
        try {
            // Any exception thrown by parse is caught, after which result[0] is set to 0 and false
            // is returned. The result array must have at least one element.
            result[0] = parse(s, numberStyle, provider);
            return true;
        } catch (Exception e) {
            result[0] = 0.0F;
            return false;
        }
    }

    public static boolean tryParse(String s, float[] result) {
        // Uses number style 231 with the current culture's format info.
        return tryParse(s, 231, NumberFormat2.getCurrentInfo(), result);
    }
}
