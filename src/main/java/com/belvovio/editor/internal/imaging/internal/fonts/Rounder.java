package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Small helpers of the font code: text tests, glyph flag bits, alignment and byte packing.
 */
public final class Rounder {
    private Rounder() {
    }

    /** Nearest int, halves away from zero. */
    public static int round(double value) {
        return MapUtil.roundToInt(value);
    }

    /** True when the text is neither null nor empty. */
    public static boolean hasText(String value) {
        return value != null && value.length() != 0;
    }

    /** Case-insensitive equality; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** The eight bits of a flag byte, lowest bit first. */
    public static boolean[] getFlags(byte flags) {
        boolean[] bits = new boolean[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = ((flags >> i) & 1) != 0;
        }
        return bits;
    }

    /** True when the position is odd, so a pad byte brings it to a 2-byte boundary. */
    public static boolean needsPadding(long position) {
        return (position & 1) != 0;
    }

    /** Stores the value in four bytes, low byte first, from the offset on. */
    public static void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }
}
