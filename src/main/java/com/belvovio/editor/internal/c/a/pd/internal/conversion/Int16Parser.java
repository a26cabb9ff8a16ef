package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

/**
 * Int16.Parse: reads the number with the Int64 parser under the same NumberStyles flags and
 * provider, then checks the Int16 range. With AllowHexSpecifier (0x200) the digits are the 16-bit
 * two's complement pattern, so "FFFF" gives -1.
 */
public final class Int16Parser {
    private static final int ALLOW_HEX_SPECIFIER = 0x200;

    private Int16Parser() {
    }

    public static short parse(String s) {
        return parse(s, Int64Parser.INTEGER, null);
    }

    public static short parse(String s, int style) {
        return parse(s, style, null);
    }

    public static short parse(String s, IFormatProvider2 provider) {
        return parse(s, Int64Parser.INTEGER, provider);
    }

    public static short parse(String s, int style, IFormatProvider2 provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, provider);
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if ((style & ALLOW_HEX_SPECIFIER) != 0) {
            if (value < 0 || value > 0xFFFFL) {
                throw overflow();
            }
            return (short) value;
        }
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            throw overflow();
        }
        return (short) value;
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for an Int16.");
    }
}
