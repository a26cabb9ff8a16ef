package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * The members of System.Byte, an unsigned 8-bit value held in a Java byte.
 */
public final class ByteExtensions {

    private static final int ALLOW_LEADING_WHITE = 1;
    private static final int ALLOW_TRAILING_WHITE = 2;
    private static final int ALLOW_LEADING_SIGN = 4;
    private static final int ALLOW_HEX_SPECIFIER = 512;

    private ByteExtensions() {
    }

    /**
     * Byte.GetHashCode: the value itself, 0 to 255.
     */
    public static int getHashCode(byte value) {
        return value & 0xFF;
    }

    /**
     * Byte.ToString: the unsigned value in decimal.
     */
    public static String toString(byte value) {
        return Integer.toString(value & 0xFF);
    }

    /**
     * Byte.CompareTo: the difference of the unsigned values.
     */
    public static int compareTo(byte value, byte other) {
        return (value & 0xFF) - (other & 0xFF);
    }

    /**
     * Byte.TryParse(s, style, provider, out result): result[0] gets the value, or 0 when s is not a
     * number of 0 to 255 in the given NumberStyles (white space, leading sign, hex digits).
     */
    public static boolean tryParse(String s, int style, CultureInfo provider, byte[] result) {
        result[0] = 0;
        if (s == null) {
            return false;
        }
        int start = 0;
        int end = s.length();
        if ((style & ALLOW_LEADING_WHITE) != 0) {
            while (start < end && isWhite(s.charAt(start))) {
                start++;
            }
        }
        if ((style & ALLOW_TRAILING_WHITE) != 0) {
            while (end > start && isWhite(s.charAt(end - 1))) {
                end--;
            }
        }
        boolean negative = false;
        if ((style & ALLOW_LEADING_SIGN) != 0 && (style & ALLOW_HEX_SPECIFIER) == 0 && start < end) {
            char c = s.charAt(start);
            if (c == '-' || c == '+') {
                negative = c == '-';
                start++;
            }
        }
        if (start == end) {
            return false;
        }
        int radix = (style & ALLOW_HEX_SPECIFIER) != 0 ? 16 : 10;
        int value = 0;
        for (int i = start; i < end; i++) {
            int digit = Character.digit(s.charAt(i), radix);
            if (digit < 0 || s.charAt(i) > 'f') {
                return false;
            }
            value = value * radix + digit;
            if (value > 255) {
                return false;
            }
        }
        if (negative && value != 0) {
            return false;
        }
        result[0] = (byte) value;
        return true;
    }

    // The white space Number parsing skips: U+0009 to U+000D and U+0020.
    private static boolean isWhite(char c) {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }
}
