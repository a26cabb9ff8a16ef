package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public final class SignatureWriter {

    /**
     * NaN ranks below every other value, including negative infinity, and two NaNs compare equal.
     * The plain < and > operators alone would return 0 for any NaN pair.
     */
    public static int compare(float v1, float v2) {
        if (isPositiveInfinity(v1) && isPositiveInfinity(v2)) {
            return 0;
        } else if (isNegativeInfinity(v1) && isNegativeInfinity(v2)) {
            return 0;
        } else if (isNaN(v2)) {
            return isNaN(v1) ? 0 : 1;
        } else if (isNaN(v1) && !isNaN(v2)) {
            return -1;
        } else if (v1 > v2)
            return 1;
        else if (v1 < v2)
            return -1;
        else
            return 0;
    }

    /**
     * A null value ranks below every float, so this returns 1. Only an exact Float instance is
     * accepted; any other type throws ArgumentException.
     */
    public static int compareWithObject(float v1, Object value) {
        float v2;
        if (value == null) {
            return 1;
        } else if (Float.class == value.getClass()) {
            v2 = NumberConverter2.toFloat(value);
            if (isPositiveInfinity(v1) && isPositiveInfinity(v2)) {
                return 0;
            } else if (isNegativeInfinity(v1) && isNegativeInfinity(v2)) {
                return 0;
            } else if (isNaN(v2)) {
                return isNaN(v1) ? 0 : 1;
            } else if (isNaN(v1) && !isNaN(v2)) {
                return -1;
            } else if (v1 > v2)
                return 1;
            else if (v1 < v2)
                return -1;
            else
                return 0;
        } else {
            throw new ArgumentException("Value is not a System.Single");
        }
    }

    /**
     * Unlike ==, this treats NaN as equal to NaN.
     */
    public static boolean isEqual(float v1, float v2) {
        return v2 == v1 || (isNaN(v2) && isNaN(v1));
    }

    public static int getHashCode(float v) {
        return Float.valueOf(v).hashCode();
    }

    public static boolean isInfinity(float v) {
        return v == Float.POSITIVE_INFINITY || v == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float v) {
        // Widening to double keeps NaN as NaN, so this matches Float.isNaN.
        return Double.isNaN(v);
    }

    public static boolean isNegativeInfinity(float v) {
        return v == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float v) {
        return v == Float.POSITIVE_INFINITY;
    }

    public static float parse(String s) {
        return PixelSource.parse(s);
    }

    public static float parseWithProvider(String s, FormatProvider fp) {
        return PixelSource.parse(s, fp);
    }

    public static float parseAt(String s, int i, FormatProvider fp) {
        return PixelSource.parse(s, i, fp);
    }

    public static String toInvariantString(float value) {
        return NumberFormatter.format("G", value, CultureInfo2.getDefault());
    }

    public static String formatWithProvider(float value, FormatProvider fp) {
        return NumberFormatter.format(null, value, NumberFormatInfo.getInstance(fp));
    }

    public static String formatWithPattern(float value, String fp, FormatProvider fp2) {
        return NumberFormatter.format(fp, value, NumberFormatInfo.getInstance(fp2));
    }

    /**
     * Any exception from parsing is swallowed. result[0] is set to 0 and false is returned, so
     * callers must pass an array of length at least 1.
     */
    public static boolean tryParseAt(String s, int i, FormatProvider fp, float[] result) {
        try {
            result[0] = (parseAt(s, i, fp));
            return true;
        } catch (Exception ignored) {
            result[0] = (0.0f);
            return false;
        }
    }

    public static boolean tryParse(String s, float[] result) {
        // 231 is the number style flag set used for parsing
        return tryParseAt(s, 231, CultureInfo2.getDefault(), result);
    }
}
