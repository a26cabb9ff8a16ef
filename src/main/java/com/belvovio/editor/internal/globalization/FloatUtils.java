/*
 * Float helpers: hashing, tests for infinity and NaN, and parsing and formatting through a
 * separate number engine. Each parse or format call resolves the provider to a NumberFormatInfo,
 * and toNumberFormat copies its settings onto a NumberFormat2. SingleParser or NumberFormatter
 * then reads that NumberFormat2. The class holds no state between calls.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class FloatUtils
{

    public static int floatHash(float d)
    {
        // Float.hashCode hashes the bit pattern from floatToIntBits, so 0.0f and -0.0f hash
        // differently, and every NaN hashes alike.
        return new Float(d).hashCode();
    }

    public static boolean isInfinite(float value)
    {
        // NaN is unequal to both infinities, so NaN gives false here.
        return value == Float.POSITIVE_INFINITY
                || value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float value)
    {
        // The float widens to double for the check, and a NaN float stays NaN after widening.
        return Double.isNaN(value);
    }

    public static boolean isNegativeInfinity(float value)
    {
        return value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float value)
    {
        return value == Float.POSITIVE_INFINITY;
    }

    public static float parseFloat(String str, IFormatProvider provider)
    {
        // This overload passes no style, so SingleParser applies its own default style.
        return SingleParser.parse(str, toNumberFormat(NumberFormatInfo.getInstance(provider)));
    }

    public static float parseFloat(String s, int style, IFormatProvider provider)
    {
        return SingleParser.parse(s, style, toNumberFormat(NumberFormatInfo.getInstance(provider)));
    }

    public static String formatFloat(float value)
    {
        // The spec is fixed to "G" and the current culture's read-only format info is used, while
        // the provider overload below passes a null spec.
        return NumberFormatter.format("G", value, toNumberFormat(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String formatFloat(float value, IFormatProvider provider)
    {
        // A null spec leaves the choice of format to NumberFormatter.
        return NumberFormatter.format(null, value, toNumberFormat(NumberFormatInfo.getInstance(provider)));
    }

    public static String formatFloat(float value, String spec, IFormatProvider provider)
    {
        return NumberFormatter.format(spec, value, toNumberFormat(NumberFormatInfo.getInstance(provider)));
    }

    /**
     * The number engine reads a NumberFormat2: the symbols, separators, group sizes and patterns of
     * the given format are copied onto a writable invariant one.
     */
    static NumberFormat2 toNumberFormat(NumberFormatInfo nfi)
    {
        // Only the settings copied below come from nfi, so any setting not listed keeps its
        // invariant value.
        NumberFormat2 result = NumberFormat2.getInvariantInfo();
        result.setNanSymbol(nfi.getNaNSymbol());
        result.setCurrencyDecimalDigits(nfi.getCurrencyDecimalDigits());
        result.setCurrencyDecimalSeparator(nfi.getCurrencyDecimalSeparator());
        result.setCurrencyGroupSeparator(nfi.getCurrencyGroupSeparator());
        result.setCurrencyGroupSizes(nfi.getCurrencyGroupSizes());
        result.setCurrencyNegativePattern(nfi.getCurrencyNegativePattern());
        result.setCurrencyPositivePattern(nfi.getCurrencyPositivePattern());
        result.setCurrencySymbol(nfi.getCurrencySymbol());
        result.setNegativeInfinitySymbol(nfi.getNegativeInfinitySymbol());
        result.setNegativeSign(nfi.getNegativeSign());
        result.setNumberDecimalDigits(nfi.getNumberDecimalDigits());
        result.setNumberDecimalSeparator(nfi.getNumberDecimalSeparator());
        result.setNumberGroupSeparator(nfi.getNumberGroupSeparator());
        result.setNumberGroupSizes(nfi.getNumberGroupSizes());
        result.setNumberNegativePattern(nfi.getNumberNegativePattern());
        result.setPerMilleSymbol(nfi.getPerMilleSymbol());
        result.setPercentDecimalDigits(nfi.getPercentDecimalDigits());
        result.setPercentDecimalSeparator(nfi.getPercentDecimalSeparator());
        result.setPercentGroupSeparator(nfi.getPercentGroupSeparator());
        result.setPercentGroupSizes(nfi.getPercentGroupSizes());
        result.setPercentNegativePattern(nfi.getPercentNegativePattern());
        result.setPercentPositivePattern(nfi.getPercentPositivePattern());
        result.setPercentSymbol(nfi.getPercentSymbol());
        result.setPositiveInfinitySymbol(nfi.getPositiveInfinitySymbol());
        result.setPositiveSign(nfi.getPositiveSign());
        return result;
    }
}
