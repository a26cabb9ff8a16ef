package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.collections2.BitArray2;

/**
 * Byte helpers of the WebP codecs: little- and big-endian reads and writes of small integers,
 * four-byte pixel copies and clamping of sample values.
 */
public final class ByteConverter2 {
    private ByteConverter2() {
    }

    /** Copies the four bytes of one pixel from src to dst. */
    public static void copyFourBytes(byte[] dst, byte[] src) {
        copyFourBytes(dst, src, 0, 0);
    }

    /** Copies the four bytes of one pixel from src at srcPos to dst at dstPos. */
    public static void copyFourBytes(byte[] dst, byte[] src, int dstPos, int srcPos) {
        System.arraycopy(src, srcPos, dst, dstPos, 4);
    }

    /** The bit at the given position of value (0 or 1). */
    public static byte getBit(int value, int bit) {
        return (byte) ((value >>> bit) & 1);
    }

    public static int readInt32BE(byte[] data) {
        return ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    }

    public static int readInt32LE(byte[] data) {
        return (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }

    public static int readUInt16LE(byte[] data) {
        return (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
    }

    public static int readUInt24LE(byte[] data) {
        return (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16);
    }

    /** The value with its four bytes in reverse order. */
    public static int reverseInt32(int value) {
        return Integer.reverseBytes(value);
    }

    public static byte[] toBigEndianBytes(int value) {
        byte[] result = new byte[4];
        writeInt32BigEndian(result, value);
        return result;
    }

    /** The value clamped to 0..255, as a byte. */
    public static byte toSignedByte(int value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
    }

    /** The value clamped to the range of an unsigned number of the given bit count. */
    public static long toUnsignedBits(int value, int bits) {
        int max = (1 << bits) - 1;
        return value < 0 ? 0 : (value > max ? max : value);
    }

    public static void writeInt32BigEndian(byte[] dst, int value) {
        writeInt32BigEndian(dst, value, 0);
    }

    public static void writeInt32BigEndian(byte[] dst, int value, int offset) {
        dst[offset] = (byte) (value >>> 24);
        dst[offset + 1] = (byte) (value >>> 16);
        dst[offset + 2] = (byte) (value >>> 8);
        dst[offset + 3] = (byte) value;
    }

    /** Packs up to eight flags into one byte, the first flag in bit 0; returns that one byte. */
    public static byte[] packBitsToBytes(boolean[] bits) {
        byte[] result = new byte[1];
        new BitArray2(bits).copyTo(result, 0);
        return result;
    }
}
