/*
 * Parses strings into bytes and formats bytes as text, handing the work to ByteParser and
 * NumberFormatter and adapting any IFormatProvider into the IFormatProvider2 those helpers take.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class ByteConverter2 {
    public static byte parseByte(String str) {
        return ByteParser.parse(str);
    }

    public static byte parseByte(String str, int style) {
        return ByteParser.parse(str, style);
    }

    public static byte parseByte(String str, IFormatProvider provider) {
        // Without an explicit style, the Int64Parser.INTEGER style is passed along with the
        // provider.
        return ByteParser.parseByte(str, Int64Parser.INTEGER, toProvider(provider));
    }

    public static byte parseByte(String str, int style, IFormatProvider provider) {
        return ByteParser.parseByte(str, style, toProvider(provider));
    }

    public static String formatByte(byte value, IFormatProvider provider) {
        // Masking with 0xFF formats the byte as unsigned, so (byte) -1 is written as 255.
        return NumberFormatter.formatInt64(null, value & 0xFF, toProvider(provider));
    }

    public static String formatByte(byte value, String formatStr) {
        // With no provider given, the current read-only NumberFormatInfo supplies the formatting.
        return NumberFormatter.formatInt64(formatStr, value & 0xFF, toProvider(NumberFormatInfo.getCurrentReadOnly()));
    }

    public static String formatByte(byte value, String formatStr, IFormatProvider provider) {
        return NumberFormatter.formatInt64(formatStr, value & 0xFF, toProvider(provider));
    }

    // The provider handed on with the same getFormat contract.
    private static IFormatProvider2 toProvider(IFormatProvider provider) {
        // Null and existing IFormatProvider2 instances pass through unchanged; any other provider
        // is wrapped in a lambda that forwards to its getFormat.
        return (provider == null || provider instanceof IFormatProvider2) ? (IFormatProvider2) provider : provider::getFormat;
    }
}
