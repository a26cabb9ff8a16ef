/*
 * Exposes the System.Single members that ported code calls as static helpers, each handing its
 * float straight on to the matching Single method with no work of its own. Parsing, formatting,
 * comparison and hashing all follow Single's rules, and no state is kept. The formatting helpers
 * differ in the provider they pass: toInvariantString supplies NumberFormat2's invariant info,
 * formatWithProvider passes the caller's provider, and toString passes none.
 */
package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * The System.Single members that ported code calls as static helpers; they hand on to Single.
 */
public final class SingleUtils {

    private SingleUtils() {
    }

    public static boolean isNaN(float value) {
        return Single.isNaN(value);
    }

    public static boolean isInfinity(float value) {
        return Single.isInfinity(value);
    }

    public static boolean isPositiveInfinity(float value) {
        return Single.isPositiveInfinity(value);
    }

    public static boolean isNegativeInfinity(float value) {
        return Single.isNegativeInfinity(value);
    }

    public static int getHashCode(float value) {
        return Single.getHashCode(value);
    }

    public static boolean isEqual(float a, float b) {
        return Single.isEqual(a, b);
    }

    /**
     * This overload takes the second operand boxed, as Object, and leaves the comparison to
     * Single.isEqual.
     */
    public static boolean isEqual(float a, Object b) {
        return Single.isEqual(a, b);
    }

    public static int compare(float value, float other) {
        return Single.compare(value, other);
    }

    /**
     * No provider or style is passed here; Single.parse applies its own defaults.
     */
    public static float parse(String s) {
        return Single.parse(s);
    }

    /**
     * float.Parse(s, styles, provider).
     */
    public static float parse(String s, int numberStyle, IFormatProvider2 provider) {
        return Single.parse(s, numberStyle, provider);
    }

    /**
     * The float[] stands in for the out argument of float.TryParse, and the boolean reports
     * whether parsing succeeded.
     */
    public static boolean tryParse(String s, float[] result) {
        return Single.tryParse(s, result);
    }

    /**
     * value.ToString(), in the current culture.
     */
    public static String toString(float value) {
        return Single.toText(value);
    }

    /**
     * value.ToString(CultureInfo.InvariantCulture).
     */
    public static String toInvariantString(float value) {
        // The invariant number format info is passed as the provider, so the decimal separator
        // does not follow the current culture.
        return Single.toText(value, NumberFormat2.getInvariantInfo());
    }

    /**
     * value.ToString(provider).
     */
    public static String formatWithProvider(float value, IFormatProvider2 provider) {
        return Single.toText(value, provider);
    }

    /**
     * float.TryParse(s, styles, provider, out result); result needs at least one slot.
     */
    public static boolean tryParseAt(String s, int numberStyle, IFormatProvider2 provider, float[] result) {
        return Single.tryParse(s, numberStyle, provider, result);
    }
}
