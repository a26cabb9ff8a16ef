package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

/**
 * SByte.Parse: reads the number with the Int64 parser under the same NumberStyles flags and
 * provider, then checks the SByte range. With AllowHexSpecifier (0x200) the digits are the 8-bit
 * two's complement pattern, so "FF" gives -1.
 */
public final class SByteParser {
    private static final int ALLOW_HEX_SPECIFIER = 0x200;

    private SByteParser() {
    }

    public static byte parse(String s) {
        return parse(s, Int64Parser.INTEGER, null);
    }

    public static byte parse(String s, int style) {
        return parse(s, style, null);
    }

    public static byte parse(String s, IFormatProvider2 provider) {
        return parse(s, Int64Parser.INTEGER, provider);
    }

    public static byte parse(String s, int style, IFormatProvider2 provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, provider);
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if ((style & ALLOW_HEX_SPECIFIER) != 0) {
            if (value < 0 || value > 0xFFL) {
                throw overflow();
            }
            return (byte) value;
        }
        if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
            throw overflow();
        }
        return (byte) value;
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for a signed byte.");
    }
}
