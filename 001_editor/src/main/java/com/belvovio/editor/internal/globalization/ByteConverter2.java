package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.ByteParser;
import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.NumberFormatter;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

/**
 * Thin wrappers over ByteParser and NumberFormatter. Parsing options, culture and exceptions are
 * decided entirely by those classes.
 */
public final class ByteConverter2 {
    public static byte parseByte(String str) {
        return ByteParser.parse(str);
    }

    public static byte parseByte(String str, int style) {
        return ByteParser.parse(str, style);
    }

    public static byte parseByte(String str, IFormatProvider provider) {
        return ByteParser.parse(str, provider);
    }

    public static byte parseByte(String str, int style, IFormatProvider provider) {
        return ByteParser.parse(str, style, provider);
    }

    public static String formatByte(byte value, IFormatProvider provider) {
        return NumberFormatter.format(null, value, provider);
    }

    public static String formatByte(byte value, String formatStr) {
        // Without a provider, formatting uses the current culture's read-only NumberFormatInfo.
        return NumberFormatter.format(formatStr, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatByte(byte value, String formatStr, IFormatProvider provider) {
        return NumberFormatter.format(formatStr, value, provider);
    }
}
