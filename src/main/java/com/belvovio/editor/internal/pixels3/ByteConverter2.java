/*
 * Converts between primitive values and big-endian byte sequences held in caller-supplied arrays.
 * The write methods store the most significant byte first at offset and check no arguments, so an
 * array that is too short fails with the array's own index exception after the earlier bytes are
 * written. The read methods reject a null array and a field that does not fit, then rebuild the
 * value most significant byte first. readFloat and readDouble reverse the bytes back before
 * handing them to BitConverter, so each pairs with its writer.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ByteConverter2 {

    /**
     * Example: 0x01020304 at offset 0 is written as 01 02 03 04.
     */
    public static void writeInt(int value, byte[] target, int offset) {
        target[offset + 0] = (byte) ((value >> 24) & 0xFF);
        target[offset + 1] = (byte) ((value >> 16) & 0xFF);
        target[offset + 2] = (byte) ((value >> 8) & 0xFF);
        target[offset + 3] = (byte) (value & 0xFF);
    }

    public static void writeLong(long value, byte[] target, int offset) {
        target[offset] = (byte) ((value >> 24L) & (0xFF));
        target[offset + 1] = (byte) ((value >> 16L) & (0xFF));
        target[offset + 2] = (byte) ((value >> 8L) & (0xFF));
        target[offset + 3] = (byte) (value & (0xFF));
    }

    public static void writeFloat(float value, byte[] target, int offset) {
        // The four bytes from getBytesSingle are stored in reverse order; readFloat applies the
        // same reversal to read them back.
        byte[] array = com.belvovio.editor.internal.c.a.e.system.BitConverter.getBytesSingle(value);
        target[offset] = array[3];
        target[offset + 1] = array[2];
        target[offset + 2] = array[1];
        target[offset + 3] = array[0];
    }

    public static void writeDouble(double value, byte[] target, int offset) {
        // This applies the same reversal over eight bytes, and readDouble mirrors it.
        byte[] array = com.belvovio.editor.internal.c.a.e.system.BitConverter.getBytesDouble(value);
        target[offset + 0] = array[7];
        target[offset + 1] = array[6];
        target[offset + 2] = array[5];
        target[offset + 3] = array[4];
        target[offset + 4] = array[3];
        target[offset + 5] = array[2];
        target[offset + 6] = array[1];
        target[offset + 7] = array[0];
    }

    public static void writeShort(short value, byte[] target, int offset) {
        target[offset] = (byte) ((value >> 8) & 0xFF);
        target[offset + 1] = (byte) (value & 0xFF);
    }

    /**
     * Only the low 16 bits are kept: 0x12345 is masked to 0x2345 and written as 0x23, 0x45, and
     * the byte cast on the second byte drops the higher bits the same way.
     */
    public static void writeUShort(int value, byte[] target, int offset) {
        target[offset] = (byte) ((value & 0xFFFF) >> 8);
        target[offset + 1] = (byte) value;
    }

    public static int readInt(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // The field covers index through index+3, so any index from length-3 upward is rejected,
        // as is any negative index.
        if (index < 0 || index + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Masking each byte with 0xFF stops sign extension; without it, a byte of 0x80 would widen
        // to -128 and set all the upper bits.
        return (bytes[index + 0] & 0xFF) << 24 |
                (bytes[index + 1] & 0xFF) << 16 |
                (bytes[index + 2] & 0xFF) << 8 |
                (bytes[index + 3] & 0xFF);
    }

    public static float readFloat(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || (index + 4) > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // The four bytes are reversed into a fresh array, the inverse of the ordering used by
        // writeFloat.
        byte[] value = new byte[] {
                bytes[index + 3],
                bytes[index + 2],
                bytes[index + 1],
                bytes[index + 0]
        };
        return com.belvovio.editor.internal.c.a.e.system.BitConverter.toSingle(value, 0);
    }

    public static double readDouble(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || (index + 8) > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        byte[] value = new byte[8];
        value[0] = bytes[index + 7];
        value[1] = bytes[index + 6];
        value[2] = bytes[index + 5];
        value[3] = bytes[index + 4];
        value[4] = bytes[index + 3];
        value[5] = bytes[index + 2];
        value[6] = bytes[index + 1];
        value[7] = bytes[index + 0];
        return com.belvovio.editor.internal.c.a.e.system.BitConverter.toDouble(value, 0);
    }

    public static short readShort(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 2 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Example: the bytes FF FE combine to 0xFFFE, which the short cast turns into -2.
        return (short) ((bytes[index + 0] & 0xFF) << 8 |
                bytes[index + 1] & 0xFF);
    }

}
