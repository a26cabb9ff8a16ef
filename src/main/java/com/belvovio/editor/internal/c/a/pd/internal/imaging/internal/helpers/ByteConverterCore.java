package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.EndianBitConverter;

/**
 * The byte-order work behind BitConverter2: reads numbers out of a byte array and writes them
 * back, in little- or big-endian order, and formats bytes as hex. Positions are bit offsets, as
 * BitConverter2 passes them (a byte index shifted left by 3); they must fall on a byte boundary.
 */
public final class ByteConverterCore {
    public enum FormatOptions {
        NONE
    }

    public enum Separator {
        HYPHEN
    }

    public enum CaseOption {
        UPPER
    }

    private ByteConverterCore() {
    }

    public static int readInt32(byte[] value, int bitOffset, boolean littleEndian) {
        return (int) read(value, bitOffset, 4, littleEndian);
    }

    /**
     * The same 32 bits as readInt32; callers that mean an unsigned value mask the result.
     */
    public static int readRawInt32(byte[] value, int bitOffset, boolean littleEndian) {
        return (int) read(value, bitOffset, 4, littleEndian);
    }

    public static long readInt64(byte[] value, int bitOffset, boolean littleEndian) {
        return read(value, bitOffset, 8, littleEndian);
    }

    public static float readSingle(byte[] value, int bitOffset, boolean littleEndian) {
        return Float.intBitsToFloat(readInt32(value, bitOffset, littleEndian));
    }

    public static double readDouble(byte[] value, int bitOffset, boolean littleEndian) {
        return Double.longBitsToDouble(readInt64(value, bitOffset, littleEndian));
    }

    public static byte[] toBytes(short value, boolean littleEndian) {
        return EndianBitConverter.toBytes(value, littleEndian);
    }

    public static byte[] toBytes(int value, boolean littleEndian) {
        return EndianBitConverter.toBytes(value, littleEndian);
    }

    public static byte[] toBytes(long value, boolean littleEndian) {
        return EndianBitConverter.toBytes(value, littleEndian);
    }

    public static byte[] toBytes(float value, boolean littleEndian) {
        return EndianBitConverter.toBytes(value, littleEndian);
    }

    public static byte[] toBytes(double value, boolean littleEndian) {
        return EndianBitConverter.toBytes(value, littleEndian);
    }

    /**
     * Two hex digits a byte, in array order, joined by the separator; withPrefix puts "0x" in
     * front of the whole. For example {0x0A, 0xFF} gives "0A-FF".
     */
    public static String formatHex(byte[] value, FormatOptions options, Separator separator, boolean withPrefix,
            CaseOption caseOption) {
        String digits = caseOption == CaseOption.UPPER ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(value.length * 3 + 2);
        if (withPrefix) {
            sb.append("0x");
        }
        for (int i = 0; i < value.length; i++) {
            if (i > 0 && separator == Separator.HYPHEN) {
                sb.append('-');
            }
            sb.append(digits.charAt((value[i] >> 4) & 0xF)).append(digits.charAt(value[i] & 0xF));
        }
        return sb.toString();
    }

    /**
     * Bytes past the end of the array read as zero: BitConverter2 reads a 16-bit value through
     * readInt32 and keeps the low half, which must work on the last two bytes of an array.
     */
    private static long read(byte[] value, int bitOffset, int size, boolean littleEndian) {
        int start = byteIndex(value, bitOffset);
        long result = 0;
        for (int i = 0; i < size; i++) {
            int index = littleEndian ? start + size - 1 - i : start + i;
            int b = index < value.length ? value[index] & 0xFF : 0;
            result = (result << 8) | b;
        }
        return result;
    }

    private static int byteIndex(byte[] value, int bitOffset) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }
        if (bitOffset < 0 || (bitOffset & 7) != 0) {
            throw new IllegalArgumentException("The offset must be a whole, non-negative number of bytes.");
        }
        int start = bitOffset >> 3;
        if (start >= value.length) {
            throw new IndexOutOfBoundsException("Index was outside the bounds of the array.");
        }
        return start;
    }
}
