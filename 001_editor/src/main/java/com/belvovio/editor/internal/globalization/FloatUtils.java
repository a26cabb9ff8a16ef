package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class FloatUtils
{

    public static int floatHash(float d)
    {
        // Float's hash uses the raw bits, so all NaNs hash alike and 0.0f and -0.0f hash
        // differently.
        return new Float(d).hashCode();
    }

    public static boolean isInfinite(float value)
    {
        return value == Float.POSITIVE_INFINITY
                || value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isNaN(float value)
    {
        // Widening to double keeps NaN, so the double check works for floats.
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
        return com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.FloatParser.parseFloat(str, provider);
    }

    public static float parseFloat(String s, int style, IFormatProvider provider)
    {
        return com.belvovio.editor.internal.core.ported.dotnet.internal.numbers.FloatParser.parseFloat(s, style, provider);
    }

    public static String formatFloat(float value)
    {
        // Without a provider the "G" spec is used; the provider overloads pass a null spec
        // instead.
        return NumberFormatter.format("G", value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatFloat(float value, IFormatProvider provider)
    {
        // The provider is resolved to its NumberFormatInfo before formatting.
        return NumberFormatter.format(null, value, NumberFormatInfo.getInstance(provider));
    }

    public static String formatFloat(float value, String spec, IFormatProvider provider)
    {
        return NumberFormatter.format(spec, value, NumberFormatInfo.getInstance(provider));
    }
}
