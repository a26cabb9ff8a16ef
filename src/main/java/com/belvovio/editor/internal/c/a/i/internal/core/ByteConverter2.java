/*
 * Static helpers that turn primitive values into byte arrays and back, and render bytes as
 * hyphen-separated hex text. Every EndianBitConverter call passes true as its last argument,
 * matching the isLittleEndian constant, so values are written and read back in the same byte
 * order. The read methods pass startIndex shifted left by 3 (multiplied by 8) as the position.
 * readBoolean is the one exception and indexes the array directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.EndianBitConverter;

public class ByteConverter2 {
    public static final boolean isLittleEndian = true;

    /**
     * The signed 16-bit read is masked to 16 bits, so bytes that read as -1 come back as 65535.
     */
    public static int readUInt16(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt16(bytes, startIndex << 3, true) & 0xFFFF;
    }

    /**
     * Masking with a long mask keeps the value non-negative: a read of -1 becomes 4294967295.
     */
    public static long readUInt32(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt32(bytes, startIndex << 3, true) & 0xFFFFFFFFL;
    }

    /**
     * The raw signed 64-bit value is returned. Values above Long.MAX_VALUE come back negative.
     */
    public static long readUInt64(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt64(bytes, startIndex << 3, true);
    }

    public static int readInt32(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt16(bytes, startIndex << 3, true);
    }

    public static int readInt32Raw(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt32(bytes, startIndex << 3, true);
    }

    public static long readInt64(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt64(bytes, startIndex << 3, true);
    }

    /**
     * Any non-zero byte counts as true, and startIndex is used as an array index without the
     * shift.
     */
    public static boolean readBoolean(byte[] bytes, int startIndex) {
        return bytes[startIndex] != 0;
    }

    public static char readChar(byte[] bytes, int startIndex) {
        return (char) EndianBitConverter.readInt16(bytes, startIndex << 3, true);
    }

    public static float readSingle(byte[] bytes, int startIndex) {
        return EndianBitConverter.readSingle(bytes, startIndex << 3, true);
    }

    public static double readDouble(byte[] bytes, int startIndex) {
        return EndianBitConverter.readDouble(bytes, startIndex << 3, true);
    }

    public static byte[] getBytes(byte value) {
        byte[] result = new byte[1];
        result[0] = value;
        return result;
    }

    public static byte[] getBytesFromBoolean(Boolean value) {
        byte[] result = new byte[1];
        result[0] = (byte) (value ? 1 : 0);
        return result;
    }

    public static byte[] getBytesFromChar(char value) {
        // The char is cast to short, so its 16 bits are written unchanged. For example, 0xFFFF
        // becomes the two bytes of -1.
        return getBytesFromInt16((short) value);
    }

    public static byte[] getBytesFromDouble(double value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytesFromSingle(float value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytesFromInt16(short value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytesFromUInt16(int value) {
        // Only the low 16 bits are kept, so 65536 encodes the same as 0.
        return EndianBitConverter.toBytes((short) (value & 0xFFFF), true);
    }

    public static byte[] getBytesFromInt32(int value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytesFromUInt32(long value) {
        return EndianBitConverter.toBytes((int) (value & 0xFFFFFFFFL), true);
    }

    public static byte[] getBytesFromInt64(long value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytesFromUInt64(long value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static String toString(byte[] value) {
        return toStringFrom(value, 0);
    }

    /**
     * Covers the tail from startIndex. If startIndex equals value.length, the range is empty.
     */
    public static String toStringFrom(byte[] value, int startIndex) {
        return toStringRange(value, startIndex, value.length - startIndex);
    }

    public static String toStringRange(byte[] value, int startIndex, int length) {
        // A negative length throws NegativeArraySizeException here, and a range past the end makes
        // System.arraycopy throw IndexOutOfBoundsException.
        byte[] buffer = new byte[length];
        System.arraycopy(value, startIndex, buffer, 0, length);
        return EndianBitConverter.toHexString(buffer, EndianBitConverter.Notation.DEFAULT,
                EndianBitConverter.Separator.HYPHEN, false, EndianBitConverter.Layout.DEFAULT);
    }

    /**
     * Reinterprets the 64 bits of a long as a double by writing the long to bytes and reading them
     * back as a double. toInt64 does the reverse.
     */
    public static double toDouble(long value) {
        return ByteConverter2.readDouble(ByteConverter2.getBytesFromInt64(value), 0);
    }

    public static long toInt64(double value) {
        return ByteConverter2.readInt64(ByteConverter2.getBytesFromDouble(value), 0);
    }
}
