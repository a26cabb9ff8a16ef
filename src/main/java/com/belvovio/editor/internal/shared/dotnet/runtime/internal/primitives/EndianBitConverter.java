package com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives;

/**
 * Reads and writes primitive values at a bit position of a byte array in a chosen byte order, and
 * formats bytes as hex. A position that is not a multiple of 8 takes each byte from the eight bits
 * starting there, most significant bit first.
 */
public final class EndianBitConverter {

    /** Prefix put before each hex byte. */
    public enum Notation {
        /** No prefix: "0A". */
        DEFAULT
    }

    /** What stands between two hex bytes. */
    public enum Separator {
        /** "0A-1B". */
        HYPHEN
    }

    /** How the hex bytes are laid out. */
    public enum Layout {
        /** All bytes on one line, in array order. */
        DEFAULT
    }

    private EndianBitConverter() {
    }

    public static short readInt16(byte[] bytes, int bitOffset, boolean littleEndian) {
        return (short) read(bytes, bitOffset, 2, littleEndian);
    }

    public static int readInt32(byte[] bytes, int bitOffset, boolean littleEndian) {
        return (int) read(bytes, bitOffset, 4, littleEndian);
    }

    public static long readInt64(byte[] bytes, int bitOffset, boolean littleEndian) {
        return read(bytes, bitOffset, 8, littleEndian);
    }

    public static float readSingle(byte[] bytes, int bitOffset, boolean littleEndian) {
        return Float.intBitsToFloat(readInt32(bytes, bitOffset, littleEndian));
    }

    public static double readDouble(byte[] bytes, int bitOffset, boolean littleEndian) {
        return Double.longBitsToDouble(readInt64(bytes, bitOffset, littleEndian));
    }

    public static byte[] toBytes(short value, boolean littleEndian) {
        return write(value, 2, littleEndian);
    }

    public static byte[] toBytes(int value, boolean littleEndian) {
        return write(value, 4, littleEndian);
    }

    public static byte[] toBytes(long value, boolean littleEndian) {
        return write(value, 8, littleEndian);
    }

    public static byte[] toBytes(float value, boolean littleEndian) {
        return write(Float.floatToRawIntBits(value), 4, littleEndian);
    }

    public static byte[] toBytes(double value, boolean littleEndian) {
        return write(Double.doubleToRawLongBits(value), 8, littleEndian);
    }

    /**
     * Two hex digits per byte, upper case unless lowerCase, joined by the separator; an empty array
     * gives "".
     */
    public static String toHexString(byte[] bytes, Notation notation, Separator separator, boolean lowerCase, Layout layout) {
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        String digits = lowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder text = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator == Separator.HYPHEN) {
                text.append('-');
            }
            text.append(digits.charAt((bytes[i] >> 4) & 0xF)).append(digits.charAt(bytes[i] & 0xF));
        }
        return text.toString();
    }

    private static long read(byte[] bytes, int bitOffset, int size, boolean littleEndian) {
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        if (bitOffset < 0 || (long) bitOffset + size * 8L > bytes.length * 8L) {
            throw new IndexOutOfBoundsException("bitOffset " + bitOffset + " needs " + size + " bytes");
        }
        long result = 0;
        for (int i = 0; i < size; i++) {
            long b = byteAt(bytes, bitOffset + i * 8) & 0xFFL;
            result |= littleEndian ? b << (8 * i) : b << (8 * (size - 1 - i));
        }
        return result;
    }

    private static int byteAt(byte[] bytes, int bitPosition) {
        int index = bitPosition >> 3;
        int shift = bitPosition & 7;
        if (shift == 0) {
            return bytes[index] & 0xFF;
        }
        int high = (bytes[index] << shift) & 0xFF;
        int low = (bytes[index + 1] & 0xFF) >> (8 - shift);
        return high | low;
    }

    private static byte[] write(long value, int size, boolean littleEndian) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            byte b = (byte) (value >> (8 * i));
            bytes[littleEndian ? i : size - 1 - i] = b;
        }
        return bytes;
    }
}
