package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

/**
 * Byte.Parse for this engine's ByteUtils: the number is read with the Int64 parser under the same
 * NumberStyles flags (Integer, 7, by default) and provider symbols, then must lie in 0..255; the
 * result is the byte with those eight bits.
 */
public final class ByteParser {

    private ByteParser() {
    }

    public static byte parse(String s) {
        return parse(s, Int64Parser.INTEGER, null);
    }

    public static byte parse(String s, int style) {
        return parse(s, style, null);
    }

    public static byte parse(String s, FormatProvider provider) {
        return parse(s, Int64Parser.INTEGER, provider);
    }

    public static byte parse(String s, int style, FormatProvider provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, NumberFormatter.toNumberFormat(provider));
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if (value < 0 || value > 255) {
            throw overflow();
        }
        return (byte) value;
    }

    /**
     * The same Byte.Parse for a .NET IFormatProvider (a culture): its number symbols go to the Int64 parser.
     */
    public static byte parseByte(String s, int style, IFormatProvider2 provider) {
        long value;
        try {
            value = Int64Parser.parse(s, style, provider);
        } catch (OverflowException2 e) {
            throw overflow();
        }
        if (value < 0 || value > 255) {
            throw overflow();
        }
        return (byte) value;
    }

    private static OverflowException2 overflow() {
        return new OverflowException2("Value was either too large or too small for an unsigned byte.");
    }
}
