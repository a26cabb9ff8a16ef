/*
 * Static helpers for a byte treated as unsigned 0..255: comparison, equality, parsing and
 * formatting. Every comparison and every formatted value first masks the byte with 0xFF, so (byte)
 * -1 behaves as 255. Parsing is handed to ByteParser. The tryParse overloads turn any exception
 * from parsing into a false return.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

@Exported
public final class ByteHelper2 {
    /**
     * The comparison is unsigned: compare((byte) -1, (byte) 1) returns 1, because 255 > 1.
     */
    public static int compare(byte a, byte b) {
        if ((a & 0xFF) < (b & 0xFF)) {
            return -1;
        }

        if ((a & 0xFF) > (b & 0xFF)) {
            return 1;
        }

        return 0;
    }

    /**
     * A null value ranks lower and gives 1. Only an object whose class is exactly Byte is
     * accepted; an Integer, for example, throws ArgumentException.
     */
    public static int compareToObject(byte a, Object value) {
        if (value == null) {
            return 1;
        }

        if (value.getClass() != Byte.class) {
            throw new ArgumentException("Object must be of type Byte");
        }

        byte b = HexParser.toByte(value);
        if ((a & 0xFF) < (b & 0xFF)) {
            return -1;
        }

        if ((a & 0xFF) > (b & 0xFF)) {
            return 1;
        }

        return 0;
    }

    public static boolean areEqual(byte a, byte b) {
        return (a & 0xFF) == (b & 0xFF);
    }

    public static boolean equalsObject(byte a, Object value) {
        // A null or non-Byte argument gives false rather than an exception, so Integer 5 never
        // equals byte 5.
        if (value == null || value.getClass() != Byte.class) {
            return false;
        }

        return (HexParser.toByte(value) & 0xFF) == (a & 0xFF);
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    public static int getHashSeed() {
        return 6;
    }

    public static byte parseByte(String s) {
        return ByteParser.parse(s);
    }

    public static byte parseByte(String s, int style) {
        return ByteParser.parse(s, style);
    }

    public static byte parseByte(String s, IFormatProvider2 provider) {
        return ByteParser.parseByte(s, Int64Parser.INTEGER, provider);
    }

    public static byte parseByte(String s, int style, IFormatProvider2 provider) {
        return ByteParser.parseByte(s, style, provider);
    }

    public static String toString(byte value) {
        // The byte is widened after masking, so (byte) -56 is formatted as 200 in the current
        // culture.
        return NumberFormatter.formatInt64(null, value & 0xFF, CultureHelper.getCurrentCulture());
    }

    public static String formatByte(byte value, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(null, value & 0xFF, provider);
    }

    public static String formatByte(byte value, String format) {
        return NumberFormatter.formatInt64(format, value & 0xFF, CultureHelper.getCurrentCulture());
    }

    public static String formatByte(byte value, String format, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(format, value & 0xFF, provider);
    }

    /**
     * Any exception from parsing, not just a format error, is caught. In that case result[0] is
     * set to 0 and false is returned.
     */
    public static boolean tryParseByte(String s, int style, IFormatProvider2 provider, byte[] result) {
        try {
            result[0] = ByteHelper2.parseByte(s, style, provider);
        } catch (Exception e) {
            result[0] = 0;
            return false;
        }
        return true;
    }

    public static boolean tryParseByte(String s, byte[] result) {
        // Uses the current culture and the fixed style value 7.
        return ByteHelper2.tryParseByte(s, 7, CultureHelper.getCurrentCulture(), result);
    }

    /**
     * The bounds of the unsigned range that the masked values fall into.
     */
    public static final int minValue = 0;
    public static final int maxValue = 255;
}
