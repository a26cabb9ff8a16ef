package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.EndianBitConverter;

/**
 * The BitConverter class
 */
public class BitConverter {

    /**
     * Reads a 16-bit unsigned integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return The value as an int.
     */
    public static int toUInt16(byte[] bytes, int startIndex) {
        // The byte index is scaled by 8 before the read, as in every reader here: startIndex 2 is
        // passed as 16. The mask keeps only the low 16 bits, so a stored -1 comes back as 65535.
        return EndianBitConverter.readInt16(bytes, startIndex << 3, true) & ((1 << 16) - 1);
    }

    /**
     * Reads a 32-bit unsigned integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return A long integer.
     */
    public static long toUInt32(byte[] bytes, int startIndex) {
        // The long mask removes sign extension, so a stored -1 returns 4294967295 instead of -1.
        return EndianBitConverter.readInt32(bytes, startIndex << 3, true) & 0xFFFFFFFFl;
    }

    /**
     * Reads a 64-bit unsigned integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return A long integer.
     */
    public static long toUInt64(byte[] bytes, int startIndex) {
        // Java has no unsigned 64-bit type, so nothing is masked. A value above Long.MAX_VALUE
        // comes back negative, with the same bits toInt64 returns.
        return EndianBitConverter.readInt64(bytes, startIndex << 3, true);
    }

    /**
     * Reads a 16-bit signed integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return The value as an int.
     */
    public static int toInt16(byte[] bytes, int startIndex) {
        // The result is signed, so the two bytes that toUInt16 reads as 65535 read here as -1.
        return EndianBitConverter.readInt16(bytes, startIndex << 3, true);
    }

    /**
     * Reads a 32-bit signed integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return An int integer.
     */
    public static int toInt32(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt32(bytes, startIndex << 3, true);
    }

    /**
     * Reads a 64-bit signed integer from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return A long integer.
     */
    public static long toInt64(byte[] bytes, int startIndex) {
        return EndianBitConverter.readInt64(bytes, startIndex << 3, true);
    }

    /**
     * Reads a Single value from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return Single value.
     */
    public static float toSingle(byte[] bytes, int startIndex) {
        return EndianBitConverter.readSingle(bytes, startIndex << 3, true);
    }

    /**
     * Reads a Double value from the buffer.
     *
     * @param bytes      The buffer containing the value as a byte array.
     * @param startIndex The index into the buffer at which the value starts.
     * @return Double value.
     */
    public static double toDouble(byte[] bytes, int startIndex) {
        return EndianBitConverter.readDouble(bytes, startIndex << 3, true);
    }

    /**
     * The bits of the double as a long (BitConverter.DoubleToInt64Bits): the raw pattern, so NaNs
     * keep their payload.
     */
    public static long doubleToInt64Bits(double value) {
        return Double.doubleToRawLongBits(value);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The BOOLEAN value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesBoolean(Boolean value) {
        // A null argument throws NullPointerException when it is unboxed. The result is always one
        // byte: 1 for true and 0 for false.
        return new byte[] {(byte)(value ? 1 : 0)};
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The DOUBLE value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesDouble(double value) {
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The SINGLE value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesSingle(float value) {
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The INT16 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesInt16(short value) {
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The UINT16 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesUInt16(int value) {
        // Only the low 16 bits are written. 65535 gives the same bytes as (short) -1, and 65536
        // wraps to the bytes of 0.
        return EndianBitConverter.toBytes((short) (value & ((1 << 16) - 1)), true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The INT32 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesInt32(int value) {
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The UINT32 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesUInt32(long value) {
        // The int cast keeps only the low 32 bits. 4294967295 is written with the same bytes as
        // -1, and any higher bits are lost.
        return EndianBitConverter.toBytes((int) (value & 0xffffffff), true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The INT64 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesInt64(long value) {
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Gets the byte array representation of the passed value.
     *
     * @param value The UINT64 value to get byte array from.
     * @return The byte array representation of the passed value.
     */
    public static byte[] getBytesUInt64(long value) {
        // The bits are written exactly as getBytesInt64 writes them. An unsigned value above
        // Long.MAX_VALUE must already be held as a negative long.
        return EndianBitConverter.toBytes(value, true);
    }

    /**
     * Converts the given array of unsigned bytes to a string object.
     *
     * @param value An array of type byte.
     * @return A string object text version of the value parameter.
     */
    public static String toString(byte[] value) {
        return toString(value, 0);
    }

    /**
     * Converts a subset of an array of 8-bit unsigned integers to its
     * equivalent string representation that is encoded with base-16 digits.
     * Parameters specify the subset as an offset in the input array, and the number of elements in the array to convert.
     *
     * @param value      An array of type byte.
     * @param startIndex An integer that represents a position in the value parameter.
     * @return A string object text version of subset elements of value parameter.
     */
    public static String toString(byte[] value, int startIndex) {
        // This converts from startIndex to the end of the array. A startIndex equal to the length
        // gives an empty copy, and a larger one makes the length negative.
        return toString(value, startIndex, value.length - startIndex);
    }

    /**
     * Converts a subset of an array of 8-bit unsigned integers to its
     * equivalent string representation that is encoded with base-16 digits.
     * Parameters specify the subset as an offset in the input array, and the number of elements in the array to convert.
     *
     * @param value      An array of type byte.
     * @param startIndex An integer that represents a position in the value parameter.
     * @param length     An integer that represents a number of elements of value array.
     * @return A string object text version of subset elements of value parameter.
     */
    public static String toString(byte[] value, int startIndex, int length) {
        // A negative length throws NegativeArraySizeException here. A range that runs past the end
        // of value makes arraycopy throw IndexOutOfBoundsException.
        byte[] tmpBuf = new byte[length];
        System.arraycopy(value, startIndex, tmpBuf, 0, length);

        // The copy limits the conversion to the requested range. The bytes are joined with a
        // hyphen between each pair.
        return EndianBitConverter.toHexString(tmpBuf, EndianBitConverter.Notation.DEFAULT, EndianBitConverter.Separator.HYPHEN, false, EndianBitConverter.Layout.DEFAULT);
    }
}
