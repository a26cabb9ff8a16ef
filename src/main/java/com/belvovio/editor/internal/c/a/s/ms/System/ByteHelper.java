package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.util.Locale;

/**
 * System.Byte helpers for values held in a Java byte: the value is read unsigned, 0..255.
 */
public final class ByteHelper {

    private ByteHelper() {
    }

    /**
     * Byte.GetHashCode: the unsigned value itself.
     */
    public static int hash(byte value) {
        return value & 0xFF;
    }

    public static int hashByte(byte value) {
        return hash(value);
    }

    public static int getHashCode(byte value) {
        return hash(value);
    }

    /**
     * Byte.ToString(format) for the integral standard formats: "G"/"D" (decimal, a precision pads with
     * zeros) and "X"/"x" (hexadecimal in that letter case, a precision pads with zeros). A null or empty
     * format is "G".
     */
    public static String format(byte value, String format) {
        int v = value & 0xFF;
        if (format == null || format.length() == 0) {
            return Integer.toString(v);
        }
        char kind = format.charAt(0);
        int precision = 0;
        if (format.length() > 1) {
            try {
                precision = Integer.parseInt(format.substring(1));
            } catch (NumberFormatException e) {
                throw new FormatException("Format specifier was invalid.");
            }
            if (precision < 0 || precision > 99) {
                throw new FormatException("Format specifier was invalid.");
            }
        }
        String digits;
        switch (kind) {
            case 'G':
            case 'g':
            case 'D':
            case 'd':
                digits = Integer.toString(v);
                break;
            case 'X':
                digits = Integer.toHexString(v).toUpperCase(Locale.ROOT);
                break;
            case 'x':
                digits = Integer.toHexString(v);
                break;
            default:
                throw new FormatException("Format specifier was invalid.");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = digits.length(); i < precision; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }
}
