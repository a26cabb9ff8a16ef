package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

/**
 * UInt16.Parse for this engine's UInt16 (an int): the number is read with the Int64 parser under the same
 * NumberStyles flags (Integer, 7, by default) and provider symbols (the current culture's when none
 * is given), then must lie in 0..65535.
 */
public final class Int16Parser {

    private Int16Parser() {
    }

    public static int parse(String s) {
        return parse(s, Int64Parser.INTEGER, null);
    }

    public static int parse(String s, int style) {
        return parse(s, style, null);
    }

    public static int parse(String s, FormatProvider provider) {
        return parse(s, Int64Parser.INTEGER, provider);
    }

    public static int parse(String s, int style, FormatProvider provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, NumberFormatter.toNumberFormat(provider));
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if (value < 0 || value > 0xFFFF) {
            throw overflow();
        }
        return (int) value;
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for a UInt16.");
    }
}
