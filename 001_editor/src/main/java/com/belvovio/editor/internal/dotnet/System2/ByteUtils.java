package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.common.dotnet.runtime.internal.number.ByteParser;
import com.belvovio.editor.internal.common.dotnet.runtime.internal.number.Int16Formatter;

public final class ByteUtils {
    public static int compareWithObject(byte v1, Object value) {
        byte v2;
        if (value == null) {
            return 1;
        }
        if (value.getClass() != Byte.class) {
            throw new ArgumentException("Object must be of type System.SByte");
        }
        v2 = Base64Converter.toByte(value);
        // Both bytes are signed (-128..127), so the difference stays within -255..255 and cannot
        // overflow. For example, 5 - (-3) = 8, a positive result meaning v1 is greater.
        return v1 - v2;
    }

    public static int getHashCode(byte v1) {
        // The byte is sign-extended before shifting. For example, 1 gives 1 ^ 256 = 257, and -1
        // gives 0xFFFFFFFF ^ 0xFFFFFF00 = 255.
        return v1 ^ ((int) v1 << 8);
    }

    public static byte parseAt(String s, int numberFormat, FormatProvider formatProvider) {
        return ByteParser.parse(s, numberFormat, formatProvider);
    }

    public static String formatWithPattern(byte o, String pattern,
                                           FormatProvider formatProvider) {
        return Int16Formatter.format(pattern, o, formatProvider);
    }

    /**
     * On any parse exception, result[0] becomes 0 and false is returned instead of throwing.
     */
    public static boolean tryParseAt(String s, int pos, FormatProvider formatProvider, byte[] result) {
        try {
            result[0] = (parseAt(s, pos, formatProvider));
            return true;
        } catch (Exception ignored) {
            result[0] = (0);
            return false;
        }
    }
}
