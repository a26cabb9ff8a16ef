package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Integers stored most significant byte first. The write methods do no checks of their own, so a
 * null or short array fails through Java's own array exceptions.
 */
public class BigEndianBytes
{
    /**
     * Writes the specified value to four bytes beginning at the specified index
     * in big endian byte order.
     *
     * @param value  The value which should be written to the byte array.
     * @param bytes  The byte array to write.
     * @param index  The starting location in {@code bytes} so that the value can be written to the byte array.
     */
    public static void writeInt32BigEndian(int value, byte[] bytes, int index)
    {
        bytes[index] = (byte)((value >> 24) & 0xff);
        bytes[index + 1] = (byte)((value >> 16) & 0xff);
        bytes[index + 2] = (byte)((value >> 8) & 0xff);
        // The byte cast keeps only the low 8 bits, so no mask is needed. For example, 0x12345678
        // is written as 12 34 56 78.
        bytes[index + 3] = (byte)value;
    }

    /**
     * Writes the specified value in {@code uint} format to four bytes beginning
     * at the specified index in big endian byte order.
     *
     * @param value  The value in {@code uint} format which should be written to the byte array.
     * @param bytes  The byte array to write.
     * @param index  The starting location in {@code bytes} so that the value can be written to the byte array.
     */
    public static void writeInt32FromLong(long value, byte[] bytes, int index)
    {
        // Only the low 32 bits are written. For example, 0x100000001L is written as 00 00 00 01.
        bytes[index] = (byte)((value & 0xffffffffL) >> 24 & 0xff);
        bytes[index + 1] = (byte)((value & 0xffffffffL) >> 16 & 0xff);
        bytes[index + 2] = (byte)((value & 0xffffffffL) >> 8 & 0xff);
        bytes[index + 3] = (byte)(value & 0xffffffffL);
    }

    /**
     * Writes the specified value to two bytes beginning at the specified index
     * in big endian byte order.
     *
     * @param value  The value which should be written to the byte array in {@code ushort} format.
     * @param bytes  The byte array to write.
     * @param index  The starting location in {@code bytes} so that the value can be written to the byte array.
     */
    public static void writeInt16BigEndian(int value, byte[] bytes, int index)
    {
        // Only the low 16 bits are written. For example, 0x12345 is written as 23 45.
        bytes[index] = (byte)((value & 0xffff) >> 8);
        bytes[index + 1] = (byte)(value & 0xffff);
    }

    /**
     * Converts the specified array to an {@code int} value.
     *
     * @param bytes  The byte array to convert.
     * @param index  The start index of the bytes to be converted.
     * @return A 32-bit signed integer formed by four bytes beginning at the {@code index}.
     */
    public static int readInt32BigEndian(byte[] bytes, int index)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }

        // Four bytes must be available from index onward.
        if (index >= 0 && index + 4 <= bytes.length)
        {
            // The & 0xff stops sign extension of each byte. Bytes FF 00 00 01 give 0xFF000001,
            // which is -16777215.
            return (bytes[index] & 0xff) << 24 |
                   (bytes[index + 1] & 0xff) << 16 |
                   (bytes[index + 2] & 0xff) << 8 |
                   (bytes[index + 3] & 0xff);
        }

        throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
    }
}
