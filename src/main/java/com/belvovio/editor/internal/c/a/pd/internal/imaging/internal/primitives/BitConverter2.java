package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore;

/**
 * Static conversions between primitives and byte arrays. Every call passes isLittleEndian, which
 * is fixed to true rather than read from the platform.
 */
public class BitConverter2
{
    /**
     * Indicates the byte order ("endianess") in which data is stored in this computer architecture.
     */
    public static final boolean isLittleEndian = true;

    /**
     * Converts optimized value to unsigned 16-bit integer 
     * @param value Optimized 16-bit integer. E.g. int stored as short 
     * @return Converted value
     */
    public static int toUInt16(byte[] value, int startIndex)
    {
        // startIndex is a byte index. Shifting it left by 3 multiplies it by 8 for the reader, so
        // index 2 is passed as 16.
        int i = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readInt32(value, startIndex << 3, isLittleEndian);

        // Only the low 16 bits are kept, so a low half of 0xFFFF yields 65535 instead of -1.
        return i & 0xFFFF;
    }

    /**
     * Signed 16-bit value from two little endian bytes.
     */
    public static short toInt16(byte[] value, int startIndex)
    {
        return (short) toUInt16(value, startIndex);
    }

    /**
     * Writes the low 32 bits of value as four little endian bytes, so a UInt32 held in a long
     * is written as its four bytes.
     */
    public static void writeInt32(long value, byte[] buffer, int startIndex)
    {
        buffer[startIndex] = (byte) value;
        buffer[startIndex + 1] = (byte) (value >> 8);
        buffer[startIndex + 2] = (byte) (value >> 16);
        buffer[startIndex + 3] = (byte) (value >> 24);
    }

    /**
     * Writes the bits of value as four little endian bytes.
     */
    public static void writeFloat(float value, byte[] buffer, int startIndex)
    {
        writeInt32(Float.floatToRawIntBits(value), buffer, startIndex);
    }

    /**
     * Converts optimized value to unsigned 32-bit integer 
     * @param value Optimized 32-bit integer. E.g. long stored as int
     * @return Converted value
     */
    public static long toUInt32(byte[] value, int startIndex)
    {
        // first cast to int32 that is stored in value as little endian int32, and then cast to uint
        int i = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readRawInt32(value, startIndex << 3, isLittleEndian);

        // cast int to uint
        return (i & 0xFFFFFFFFL);
    }

    /**
     * Converts value to 64-bit integer 
     * @param value Bytes holding a little endian 64-bit integer
     * @return Converted value
     */
    public static long toInt64(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readInt64(value, startIndex << 3, isLittleEndian);
    }

    /**
     * Signed read with no masking, so the result may be negative.
     */
    public static int toInt32(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readInt32(value, startIndex << 3, isLittleEndian);
    }

    /**
     * Uses readRawInt32, the same reader as toUInt32, instead of readInt32.
     */
    public static int toInt32Raw(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readRawInt32(value, startIndex << 3, isLittleEndian);
    }

    /**
     * Reads exactly as toInt64 does, since both call readInt64.
     */
    public static long toInt64Raw(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readInt64(value, startIndex << 3, isLittleEndian);
    }

    public static boolean toBoolean(byte[] value, int startIndex)
    {
        // Unlike the reader calls, startIndex indexes the array directly without scaling. Any
        // nonzero byte is true.
        return value[startIndex] != 0;
    }

    public static char toChar(byte[] value, int startIndex)
    {
        // The 32-bit read is narrowed to char, so only its low 16 bits survive.
        return (char)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readInt32(value, startIndex << 3, isLittleEndian);
    }

    public static float toSingle(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readSingle(value, startIndex << 3, isLittleEndian);
    }

    public static double toDouble(byte[] value, int startIndex)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            readDouble(value, startIndex << 3, isLittleEndian);
    }

    public static byte[] getBytes(byte value)
    {
        return new byte[] { value };
    }

    public static byte[] getBytes(Boolean value)
    {
        byte[] result = new byte[1];
        // true becomes 1 and false becomes 0. value is unboxed here, so a null Boolean throws
        // NullPointerException.
        result[0] = (byte) (value ? 1 : 0);
        return result;
    }

    public static byte[] getBytes(char value)
    {
        // char and short are both 16 bits, so the cast keeps every bit: 0xFFFF becomes short -1
        // with the same two bytes.
        return getBytes((short)value);
    }

    public static byte[] getBytes(double value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static byte[] getBytes(float value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static byte[] getBytes(short value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static byte[] getBytes(int value)
    {
        // cast int to short with masking
        short s = (short) (value & 0xFFFF);
        // Only the low 16 bits are encoded, so 0x12345 produces the bytes of 0x2345.
        // getBytesRaw(int) keeps all 32 bits.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(s, isLittleEndian);
    }

    public static byte[] getBytesRaw(int value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static byte[] getBytes(long value)
    {
        // cast long to int with masking
        int i = (int) (value & 0xFFFFFFFFL);
        // Only the low 32 bits are encoded. getBytesRaw(long) and getBytesRaw64 keep all 64.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(i, isLittleEndian);
    }

    public static byte[] getBytesRaw(long value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static byte[] getBytesRaw64(long value)
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ByteConverterCore.
            toBytes(value, isLittleEndian);
    }

    public static String toString(byte[] value)
    {
        return toStringAt(value, 0);
    }

    public static String toStringAt(byte[] value, int startIndex)
    {
        // The range runs to the end of the array, so 10 bytes read from index 4 give 6 bytes.
        return toStringRange(value, startIndex, value.length - startIndex);
    }

    public static String toStringRange(byte[] value, int startIndex, int length)
    {
        // A negative length throws NegativeArraySizeException here. A range past the end makes
        // arraycopy throw IndexOutOfBoundsException.
        byte[] chunk = new byte[length];
        System.arraycopy(value, startIndex, chunk, 0, length);
        // The output is hex, hyphen-separated and upper case, as the options select.
        return ByteConverterCore.formatHex(chunk,
                ByteConverterCore.FormatOptions.NONE,
                ByteConverterCore.Separator.HYPHEN,
                false,
                ByteConverterCore.CaseOption.UPPER);
    }

    public static double int64BitsToDouble(long v)
    {
        // The bits are reinterpreted by writing the long as bytes and reading a double back from
        // index 0. Both steps use the same byte order, which the round trip relies on.
        return toDouble(getBytesRaw(v), 0);
    }

    public static long doubleToInt64Bits(double v)
    {
        // This is the reverse round trip: the double is written as bytes and read back as a long
        // from index 0.
        return toInt64Raw(getBytes(v), 0);
    }

    // The names below are the ones other parts of the code call; each hands on to the method above
    // that does the same conversion. getBytes(int)/getBytes(long) stand for ushort/uint and keep
    // only 16/32 bits, so the full-width names go to getBytesRaw/getBytesRaw64.

    public static int toInt32Unsigned(byte[] value, int startIndex)
    {
        return toInt32(value, startIndex);
    }

    public static long toUInt64(byte[] value, int startIndex)
    {
        return toInt64(value, startIndex);
    }

    public static byte[] getBytes2(int value)
    {
        return getBytesRaw(value);
    }

    public static byte[] getBytes2(long value)
    {
        return getBytesRaw(value);
    }

    public static byte[] getBytes3(long value)
    {
        return getBytesRaw64(value);
    }

    public static byte[] getBytesUInt16(int value)
    {
        return getBytes(value);
    }

    public static byte[] getBytesUInt32(long value)
    {
        return getBytes(value);
    }

    public static byte[] getBytesUInt64(long value)
    {
        return getBytesRaw64(value);
    }

    public static String bytesToHexString(byte[] value)
    {
        return toString(value);
    }

    public static String bytesToString(byte[] value)
    {
        return toString(value);
    }
}
