package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

/**
 * Int32.Parse: reads the number with the Int64 parser under the same NumberStyles flags and
 * provider, then checks the Int32 range. With AllowHexSpecifier (0x200) the digits are the 32-bit
 * two's complement pattern, so "FFFFFFFF" gives -1.
 */
public final class Int32Parser {
    private static final int ALLOW_HEX_SPECIFIER = 0x200;

    private Int32Parser() {
    }

    public static int parse(String s) {
        return parse(s, Int64Parser.INTEGER, null);
    }

    public static int parse(String s, int style) {
        return parse(s, style, null);
    }

    public static int parse(String s, IFormatProvider2 provider) {
        return parse(s, Int64Parser.INTEGER, provider);
    }

    public static int parse(String s, int style, IFormatProvider2 provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, provider);
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if ((style & ALLOW_HEX_SPECIFIER) != 0) {
            if (value < 0 || value > 0xFFFFFFFFL) {
                throw overflow();
            }
            return (int) value;
        }
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw overflow();
        }
        return (int) value;
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for an Int32.");
    }
}
