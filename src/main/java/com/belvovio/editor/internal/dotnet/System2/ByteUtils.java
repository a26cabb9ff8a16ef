/*
 * Helpers for signed bytes with .NET SByte semantics: comparison, hashing, parsing through
 * Int64Parser with a range check, and formatting through NumberFormatter.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

public final class ByteUtils {
    /**
     * A null value sorts below any byte and gives 1. Only a boxed Byte is accepted. The difference
     * always fits in an int, so 5 against -3 returns 8.
     */
    public static int compareWithObject(byte v1, Object value) {
        byte v2;
        if (value == null) {
            return 1;
        }
        if (value.getClass() != Byte.class) {
            throw new ArgumentException("Object must be of type System.SByte");
        }
        v2 = (Byte) value;
        return v1 - v2;
    }

    public static int getHashCode(byte v1) {
        // Uses the sign-extended value, so -1 hashes to 0xFFFFFFFF ^ 0xFFFFFF00 = 255.
        return v1 ^ ((int) v1 << 8);
    }

    public static byte parseAt(String s, int numberFormat, IFormatProvider2 formatProvider) {
        // SByte.Parse: hex digits (AllowHexSpecifier, 0x200) give the 8-bit pattern, so "FF" is -1.
        long v = Int64Parser.parse(s, numberFormat, formatProvider);
        // Decimal input must lie within -128..127. Hex input must lie within 0..255, and the cast
        // then wraps it.
        if ((numberFormat & 0x200) != 0 ? v < 0 || v > 0xFF : v < Byte.MIN_VALUE || v > Byte.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for a signed byte.");
        }
        return (byte) v;
    }

    public static String formatWithPattern(byte o, String pattern,
                                           IFormatProvider2 formatProvider) {
        // Hex formats write the 8-bit pattern (-1 as "FF"), as SByte.ToString does.
        boolean hex = pattern != null && !pattern.isEmpty() && (pattern.charAt(0) == 'X' || pattern.charAt(0) == 'x');
        return NumberFormatter.formatInt64(pattern, hex ? o & 0xFF : o, formatProvider);
    }

    /**
     * result is a one-slot output array. Any parse failure stores 0 and returns false. The pos
     * argument is passed through as the number-format flags.
     */
    public static boolean tryParseAt(String s, int pos, IFormatProvider2 formatProvider, byte[] result) {
        try {
            result[0] = (parseAt(s, pos, formatProvider));
            return true;
        } catch (Exception ignored) {
            result[0] = (0);
            return false;
        }
    }
}
