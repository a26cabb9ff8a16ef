/*
 * Converts between primitive values and little-endian bytes in three groups: methods that return a
 * new array, methods that write into a caller's array at an offset, and methods that read a value
 * from an array at an offset. Every conversion ends in writeInt16, writeInt32, readInt16 or
 * readInt32, so the byte order lives in those four bodies. No method checks bounds or null. An
 * offset closer than the value's width to the array's end throws ArrayIndexOutOfBoundsException,
 * possibly after the earlier bytes are already written.
 */
package com.belvovio.editor.internal.shapes.runtime.system;

/**
 * Converts primitive values to and from bytes, least significant byte first, as the binary workbook
 * records store them (the order of BitConverter): toBytes(0x01020304) is 04 03 02 01, and readInt32
 * of those bytes is 0x01020304.
 */
public class ByteConverter2 {

    /**
     * Protected rather than private so that ByteConverter can extend the class; there is no
     * instance state and every member is static.
     */
    protected ByteConverter2() {
    }

    // Values -> new arrays.

    public static byte[] toBytes(short value) {
        // Each toBytes allocates an array of exactly the value's width and fills it through the
        // matching write method at offset 0, so no two calls share a result array.
        byte[] result = new byte[2];
        writeInt16(value, result, 0);
        return result;
    }

    /**
     * The cast keeps all 16 bits of the UTF-16 code unit, so the character with code 0x1234
     * becomes 34 12.
     */
    public static byte[] toBytes(char value) {
        return toBytes((short) value);
    }

    public static byte[] toBytes(int value) {
        byte[] result = new byte[4];
        writeInt32(value, result, 0);
        return result;
    }

    public static byte[] toBytes(long value) {
        byte[] result = new byte[8];
        writeInt64(value, result, 0);
        return result;
    }

    /**
     * The IEEE bit pattern is written, not a rounded integer: 1.0f has bits 0x3F800000 and becomes
     * 00 00 80 3F.
     */
    public static byte[] toBytes(float value) {
        return toBytes(Float.floatToIntBits(value));
    }

    /**
     * 1.0 has bits 0x3FF0000000000000, giving 00 00 00 00 00 00 F0 3F; doubleToLongBits maps every
     * NaN to one canonical pattern, so NaN payloads are not kept.
     */
    public static byte[] toBytes(double value) {
        return toBytes(Double.doubleToLongBits(value));
    }

    public static byte[] getBytes(short value) {
        return toBytes(value);
    }

    public static byte[] getBytes(char value) {
        return toBytes(value);
    }

    public static byte[] getBytes(int value) {
        return toBytes(value);
    }

    public static byte[] getBytes(long value) {
        return toBytes(value);
    }

    public static byte[] getBytes(float value) {
        return toBytes(value);
    }

    public static byte[] getBytes(double value) {
        return toBytes(value);
    }

    public static byte[] fromShort(short value) {
        return toBytes(value);
    }

    public static byte[] fromInt(int value) {
        return toBytes(value);
    }

    public static byte[] fromLong(long value) {
        return toBytes(value);
    }

    public static byte[] fromDouble(double value) {
        return toBytes(value);
    }

    /**
     * This one-argument writeShort returns a new array; the three-argument writeShort further down
     * writes into an existing one.
     */
    public static byte[] writeShort(short value) {
        return toBytes(value);
    }

    public static byte[] writeInt(int value) {
        return toBytes(value);
    }

    /**
     * The low 16 bits of value, as UInt16.
     */
    public static byte[] getBytes16(int value) {
        // Bits above 16 are dropped by the cast: 0x12345 becomes 0x2345, written as 45 23, and
        // 65535 and -1 both give FF FF.
        return toBytes((short) value);
    }

    public static byte[] getUInt16Bytes(int value) {
        return toBytes((short) value);
    }

    public static byte[] toUInt16Bytes(int value) {
        return toBytes((short) value);
    }

    public static byte[] toShortBytes(short value) {
        return toBytes(value);
    }

    public static byte[] toShortBytes(int value) {
        return toBytes((short) value);
    }

    public static byte[] toInt16Bytes(short value) {
        return toBytes(value);
    }

    public static byte[] getInt32Bytes(int value) {
        return toBytes(value);
    }

    public static byte[] toInt32Bytes(int value) {
        return toBytes(value);
    }

    /**
     * The low 32 bits of value, as UInt32.
     */
    public static byte[] getUInt32Bytes(long value) {
        // The cast keeps the low 32 bits, so 0xFFFFFFFFL gives FF FF FF FF and 0x100000000L gives
        // 00 00 00 00.
        return toBytes((int) value);
    }

    public static byte[] toUInt32Bytes(long value) {
        return toBytes((int) value);
    }

    public static byte[] toUIntBytes(long value) {
        return toBytes((int) value);
    }

    public static byte[] toLongBytes(long value) {
        return toBytes(value);
    }

    public static byte[] toInt64Bytes(long value) {
        return toBytes(value);
    }

    public static byte[] getInt64Bytes(long value) {
        return toBytes(value);
    }

    public static byte[] getLongBytes(long value) {
        return toBytes(value);
    }

    public static byte[] longToBytes(long value) {
        return toBytes(value);
    }

    public static byte[] getDoubleBytes(double value) {
        return toBytes(value);
    }

    // Values -> into an existing array at offset.

    public static void writeInt16(short value, byte[] buffer, int offset) {
        // The short is sign-extended before the shift, but the byte cast keeps only the low 8
        // bits, so -2 (0xFFFE) still writes FE FF.
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    public static void writeShort(short value, byte[] buffer, int offset) {
        writeInt16(value, buffer, offset);
    }

    public static void writeBytes(short value, byte[] buffer, int offset) {
        writeInt16(value, buffer, offset);
    }

    public static void write(short value, byte[] buffer, int offset) {
        writeInt16(value, buffer, offset);
    }

    /**
     * The low 16 bits of value.
     */
    public static void writeUInt16(int value, byte[] buffer, int offset) {
        // 70000 (0x11170) writes 70 11; the upper bits are lost without any error.
        writeInt16((short) value, buffer, offset);
    }

    public static void putUInt16(int value, byte[] buffer, int offset) {
        writeInt16((short) value, buffer, offset);
    }

    public static void writeIntAsShort(int value, byte[] buffer, int offset) {
        writeInt16((short) value, buffer, offset);
    }

    /**
     * The low 32 bits of value, so a UInt32 held in a long is written as its four bytes.
     */
    public static void writeInt32(long value, byte[] buffer, int offset) {
        // Because the parameter is long, int callers are widened with sign extension; only the low
        // 32 bits reach the array, so -1 and 0xFFFFFFFFL both write FF FF FF FF.
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    public static void writeInt(int value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
    }

    public static void writeBytes(int value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
    }

    public static void write(int value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
    }

    public static void writeUInt32(long value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
    }

    public static void putUInt32(long value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
    }

    /**
     * Low half at offset, high half (value >> 32) at offset + 4: 0x0102030405060708L writes 08 07
     * 06 05 04 03 02 01.
     */
    public static void writeInt64(long value, byte[] buffer, int offset) {
        writeInt32(value, buffer, offset);
        writeInt32(value >> 32, buffer, offset + 4);
    }

    public static void writeLong(long value, byte[] buffer, int offset) {
        writeInt64(value, buffer, offset);
    }

    public static void writeSingle(float value, byte[] buffer, int offset) {
        writeInt32(Float.floatToIntBits(value), buffer, offset);
    }

    public static void writeFloat(float value, byte[] buffer, int offset) {
        writeSingle(value, buffer, offset);
    }

    public static void writeDouble(double value, byte[] buffer, int offset) {
        writeInt64(Double.doubleToLongBits(value), buffer, offset);
    }

    // Bytes at offset -> values.

    public static short readInt16(byte[] bytes, int offset) {
        // Masking each byte with 0xFF stops sign extension before the OR; the final short cast
        // restores the sign, so FE FF reads as -2.
        return (short) ((bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8));
    }

    public static short readShort(byte[] bytes, int offset) {
        return readInt16(bytes, offset);
    }

    public static short toInt16(byte[] bytes, int offset) {
        return readInt16(bytes, offset);
    }

    public static short toShort(byte[] bytes, int offset) {
        return readInt16(bytes, offset);
    }

    /**
     * The mask turns the sign-extended short back into 0..65535, so FE FF reads as 65534.
     */
    public static int readUInt16(byte[] bytes, int offset) {
        return readInt16(bytes, offset) & 0xFFFF;
    }

    public static int toUInt16(byte[] bytes, int offset) {
        return readUInt16(bytes, offset);
    }

    public static int readUnsignedShort(byte[] bytes, int offset) {
        return readUInt16(bytes, offset);
    }

    public static char toChar(byte[] bytes, int offset) {
        return (char) readUInt16(bytes, offset);
    }

    /**
     * The fourth byte shifted left 24 supplies the sign bit, so FF FF FF FF reads as -1 and 00 00
     * 00 80 as Integer.MIN_VALUE.
     */
    public static int readInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    public static int readInt(byte[] bytes, int offset) {
        return readInt32(bytes, offset);
    }

    public static int toInt32(byte[] bytes, int offset) {
        return readInt32(bytes, offset);
    }

    public static int toInt(byte[] bytes, int offset) {
        return readInt32(bytes, offset);
    }

    /**
     * A 16.16 fixed-point value as its raw 32 bits.
     */
    public static int readRawFixed(byte[] bytes, int offset) {
        return readInt32(bytes, offset);
    }

    /**
     * FF FF FF FF reads as 4294967295 rather than -1.
     */
    public static long readUInt32(byte[] bytes, int offset) {
        return readInt32(bytes, offset) & 0xFFFFFFFFL;
    }

    public static long toUInt32(byte[] bytes, int offset) {
        return readUInt32(bytes, offset);
    }

    /**
     * The low half must be read unsigned: with readInt32, bytes 00 00 00 80 would sign-extend and
     * set all 32 high bits, overwriting the high half in the OR.
     */
    public static long readInt64(byte[] bytes, int offset) {
        return ((long) readInt32(bytes, offset + 4) << 32) | readUInt32(bytes, offset);
    }

    public static long readLong(byte[] bytes, int offset) {
        return readInt64(bytes, offset);
    }

    public static long toInt64(byte[] bytes, int offset) {
        return readInt64(bytes, offset);
    }

    public static float readSingle(byte[] bytes, int offset) {
        return Float.intBitsToFloat(readInt32(bytes, offset));
    }

    public static float readFloat(byte[] bytes, int offset) {
        return readSingle(bytes, offset);
    }

    public static float toSingle(byte[] bytes, int offset) {
        return readSingle(bytes, offset);
    }

    public static double readDouble(byte[] bytes, int offset) {
        return Double.longBitsToDouble(readInt64(bytes, offset));
    }

    public static double toDouble(byte[] bytes, int offset) {
        return readDouble(bytes, offset);
    }
}
