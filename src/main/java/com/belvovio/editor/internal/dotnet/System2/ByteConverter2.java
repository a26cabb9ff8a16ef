/*
 * Converts primitive values to and from byte arrays and renders byte ranges as hyphen-separated
 * hex text, handing every read, write and format step to EndianBitConverter. Each reader passes
 * EndianBitConverter eight times its index as the position. The unsigned readers widen and mask
 * the signed value that was read. doubleToInt64Bits chains the double writer into a reader, so
 * both directions of this class meet there.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.EndianBitConverter;

/**
 * Static helpers that read and write primitives through EndianBitConverter, always passing true as
 * the final flag, so values written here read back the same way.
 */
public class ByteConverter2 {
    public static int getUInt16(byte[] bytes, int index) {
        // The 0xFFFF mask drops sign extension, so a read value of -1 comes back as 65535.
        return ((EndianBitConverter.readInt16(bytes, index << 3, true))) & 0xFFFF;
    }

    public static long getUInt32(byte[] bytes, int index) {
        // The long mask keeps all 32 bits without sign extension, so -1 becomes 4294967295.
        return ((EndianBitConverter.readInt32(bytes, index << 3, true))) & 0xffffffffL;
    }

    public static long getInt64(byte[] bytes, int index) {
        return EndianBitConverter.readInt64(bytes, index << 3, true);
    }

    public static int getInt32(byte[] bytes, int index) {
        return EndianBitConverter.readInt16(bytes, index << 3, true);
    }

    public static int getUInt32AsInt(byte[] bytes, int index) {
        return EndianBitConverter.readInt32(bytes, index << 3, true);
    }

    public static long getUInt64(byte[] bytes, int index) {
        return EndianBitConverter.readInt64(bytes, index << 3, true);
    }

    public static char getChar(byte[] bytes, int index) {
        return (char) EndianBitConverter.readInt16(bytes, index << 3, true);
    }

    public static float getSingle(byte[] bytes, int index) {
        return EndianBitConverter.readSingle(bytes, index << 3, true);
    }

    public static double getDouble(byte[] bytes, int index) {
        return EndianBitConverter.readDouble(bytes, index << 3, true);
    }

    public static byte[] getBytes(Boolean value) {
        byte[] bytes = new byte[1];
        // Writes a single byte: 1 for true and 0 for false.
        bytes[0] = (byte) ((value) ? 1 : 0);
        return bytes;
    }

    public static byte[] getBytes(char value) {
        // A char is written as the short with the same 16 bits.
        return getBytes((short) value);
    }

    public static byte[] getBytes(double value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytes(float value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytes(short value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytes2(int value) {
        // Only the low 16 bits of value are written, so 0x12345 is written as 0x2345.
        return EndianBitConverter.toBytes((short) (value & 0xFFFF), true);
    }

    public static byte[] getBytes(int value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytes3(long value) {
        // Only the low 32 bits are written, so 0x100000001L is written as 1.
        return EndianBitConverter.toBytes((int) (value & 0xffffffffL), true);
    }

    public static byte[] getBytes(long value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static byte[] getBytes2(long value) {
        return EndianBitConverter.toBytes(value, true);
    }

    public static String getString(byte[] values_) {
        return getString(values_, 0);
    }

    public static String getString(byte[] values_, int startIndex) {
        // Takes every byte from startIndex to the end of the array.
        return getString(values_, startIndex, values_.length - startIndex);
    }

    public static String getString(byte[] values_, int startIndex, int length_) {
        byte[] parts = new byte[length_];
        // Copies exactly length_ bytes from startIndex, and System.arraycopy throws
        // IndexOutOfBoundsException if that range runs past values_.
        System.arraycopy(values_, startIndex, parts, 0, length_);
        String s = EndianBitConverter.toHexString(parts, EndianBitConverter.Notation.DEFAULT, EndianBitConverter.Separator.HYPHEN, false, EndianBitConverter.Layout.DEFAULT);
        return s;
    }

    public static long doubleToInt64Bits(double value) {
        // Writes the double through getBytes and reads the result back at index 0 with getUInt64;
        // both calls pass the same flag.
        return getUInt64(getBytes(value), 0);
    }
}
