package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * ToString(format, provider) of this engine's number primitives (SByte, Int16, Int32, Int64, UInt64, Single, Double): the
 * standard and custom .NET numeric formats, written by the shared number engine with the symbols of
 * the provider.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(String format, long value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.formatInt64(format, value, toNumberFormat(provider));
    }

    public static String formatInt(String format, int value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.formatInt(format, value, toNumberFormat(provider));
    }

    public static String formatShort(String format, short value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.format(format, value, toNumberFormat(provider));
    }

    /** SByte.ToString: X gives the 8-bit two's complement digits. */
    public static String format(String format, byte value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.format(format, value, toNumberFormat(provider));
    }

    public static String format(String format, float value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.format(format, value, toNumberFormat(provider));
    }

    public static String format(String format, double value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.format(format, value, toNumberFormat(provider));
    }

    /** UInt64.ToString: the value read as unsigned (0 to 2^64-1). */
    public static String format(String format, UInt64 value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter.formatUInt64(format, value.longValue(), toNumberFormat(provider));
    }

    /** The UInt64 with the given 64 bits (as parsed). */
    public static UInt64 toUInt64(long value) {
        return new UInt64(value);
    }

    /**
     * The provider as the shared engine's number format: a culture that is also an engine provider as
     * it is; otherwise the invariant patterns with the symbols of this engine's NumberFormatInfo (the
     * provider itself, or the current culture's when it is none).
     */
    public static IFormatProvider2 toNumberFormat(FormatProvider provider) {
        if (provider instanceof IFormatProvider2) {
            return (IFormatProvider2) provider;
        }
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        NumberFormat2 numberFormat = new NumberFormat2();
        numberFormat.setNegativeSign(info.negativeSign);
        numberFormat.setNumberDecimalSeparator(info.numberDecimalSeparator);
        numberFormat.setNumberGroupSeparator(info.numberGroupSeparator);
        numberFormat.setNanSymbol(info.nanSymbol);
        numberFormat.setPositiveInfinitySymbol(info.positiveInfinitySymbol);
        numberFormat.setNegativeInfinitySymbol(info.negativeInfinitySymbol);
        // NumberFormatInfo carries no patterns: negative numbers take the leading sign ("-n"), as in .NET's invariant culture.
        numberFormat.setNumberNegativePattern(1);
        return numberFormat;
    }
}
