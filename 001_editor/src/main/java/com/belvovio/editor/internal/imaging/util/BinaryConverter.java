/*
 * Converts between little-endian byte sequences and Java integers, and between doubles and a 16.16
 * fixed-point value held in the low 32 bits of a long. Every typed read or write helper hands a
 * width of 2, 4 or 8 bytes to readLittleEndian or writeLittleEndian. The stream overloads first
 * pull exactly that many bytes with readBytes. Offsets are not checked here, so the array must
 * hold offset plus width bytes or the array access throws.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class BinaryConverter {

    public static short readShort(byte[] bytes, int from) {
        return (short) readLittleEndian(bytes, from, 2);
    }

    /**
     * The long from readLittleEndian is narrowed to short and then widened back, so bytes FF FF
     * become -1 and are returned as 0x10000 - 1 = 65535.
     */
    public static int readUnsignedShort(byte[] bytes, int from) {
        short s = (short) readLittleEndian(bytes, from, 2);
        return s >= 0 ? s : 0x10000 + s;
    }

    public static short readShort(byte[] bytes) {
        return readShort(bytes, 0);
    }

    public static int readInt(byte[] bytes, int from) {
        return (int) readLittleEndian(bytes, from, 4);
    }

    public static int readInt(byte[] bytes) {
        return readInt(bytes, 0);
    }

    /**
     * There is no narrowing cast, so bytes FF FF FF FF come back as 4294967295 rather than -1.
     */
    public static long readUnsignedInt(byte[] bytes, int from) {
        return readLittleEndian(bytes, from, 4);
    }

    public static long readUnsignedInt(byte[] bytes) {
        return readUnsignedInt(bytes, 0);
    }

    public static long readLong(byte[] bytes, int from) {
        return readLittleEndian(bytes, from, 8);
    }

    public static long readLong(byte[] bytes) {
        return readLong(bytes, 0);
    }

    public static void writeShort(byte[] bytes, int startIndex, short val) {
        writeLittleEndian(bytes, startIndex, val, 2);
    }

    /**
     * Only the low 16 bits of val are stored; anything above them is dropped by the two-byte loop.
     */
    public static void writeShort(byte[] bytes, int startIndex, int val) {
        writeLittleEndian(bytes, startIndex, val, 2);
    }

    public static void writeShort(byte[] bytes, short val) {
        writeShort(bytes, 0, val);
    }

    public static void writeInt(byte[] bytes, int startIndex, int val) {
        writeLittleEndian(bytes, startIndex, val, 4);
    }

    public static void writeInt(byte[] bytes, int val) {
        writeInt(bytes, 0, val);
    }

    /**
     * Writes the low 32 bits, so any value from 0 to 4294967295 reads back unchanged through
     * readUnsignedInt.
     */
    public static void writeUnsignedInt(byte[] bytes, int startIndex, long val) {
        writeLittleEndian(bytes, startIndex, val, 4);
    }

    public static void writeLong(byte[] bytes, int startIndex, long val) {
        writeLittleEndian(bytes, startIndex, val, 8);
    }

    public static void writeLong(byte[] bytes, long val) {
        writeLong(bytes, 0, val);
    }

    /**
     * The two bytes come from readBytes, so a stream already at its end yields 0 rather than an
     * exception.
     */
    public static short readShort(SeekableStream stream) {

        return (short) MiscUtils.unsignedShort(readShort(readBytes(stream, 2)));
    }

    public static int readInt(SeekableStream stream) {

        return readInt(readBytes(stream, 4));
    }

    /**
     * Encodes into a temporary four-byte buffer so the stream receives the little-endian bytes in
     * a single write call.
     */
    static void writeInt(SeekableStream stream, int value) {
        byte[] buffer = new byte[4];
        writeInt(buffer, 0, value);
        stream.write(buffer, 0, buffer.length);
    }

    /**
     * A single read call must deliver exactly byteCnt bytes. A result of -1 gives a zero-filled
     * array, and any other short count throws BufferUnderrunException, even if a second read could
     * have supplied the rest.
     */
    public static byte[] readBytes(SeekableStream stream, int byteCnt) {

        byte b[] = new byte[byteCnt];
        int bytesReat = stream.read(b, 0, b.length);
        if (bytesReat == -1) {
            ArrayHelper2.clear(ArrayHelper2.wrap(b), 0, byteCnt);
        } else {
            if (bytesReat != byteCnt) {
                throw new BufferUnderrunException();
            }
        }
        return b;
    }

    /**
     * Walks from the last byte back to offset and shifts the total left 8 bits each step, so the
     * byte at offset ends up lowest: bytes 34 12 give 0x12, then 0x1234 = 4660. The 0xFF masks
     * keep a negative byte from filling the higher bits with ones.
     */
    private static long readLittleEndian(byte[] bytes, int offset, int length) {
        long result = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            result = (result << 8) | (byte) (bytes[i] & 0xFF) & 0xFF;
        }

        return result;
    }

    /**
     * Stores the lowest byte first and shifts right 8 bits each step, so 0x1234 with width 2
     * becomes bytes 34 12; bits above the width are never written.
     */
    private static void writeLittleEndian(byte[] bytes, int startIndex, long val, int size) {
        long value = val;
        int end = startIndex + size;
        for (int i = startIndex; i < end; i++) {
            bytes[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
    }

    public static byte[] subArray(byte[] originalArray, int offset, int length) {

        byte[] result = new byte[length];
        System.arraycopy(originalArray, offset, result, 0, length);
        return result;
    }

    /**
     * The low 16 bits divided by 65535 give the fraction, and the next 16 bits are a signed
     * integer part. 0x00018000 gives 1 + 32768/65535 ≈ 1.500008, and 0xFFFF8000 gives -1 +
     * 32768/65535 ≈ -0.499992.
     */
    public static double fixedToDouble(long fixed) {

        double result;
        int b;
        double a = (((fixed & 0xffffffffL) & 0xFFFF) & 0xFFFFFFFFL) / 65535d;
        b = (int) ((((fixed & 0xffffffffL) >> 16) & 0xFFFFFFFFL) & 0xFFFF);

        if ((b & 0xFFFF & 0x8000) != 0) {
            result = ((b & 0xFFFF) - 65536) + a;
        } else {
            result = b & 0xFFFF;
            result += a;
        }
        return result;
    }

    /**
     * Puts floor(value) in the high 16 bits and the distance above the floor times 65536 in the
     * low 16. For 1.5 that is 0x0001 and 0x8000, giving 0x00018000. For -0.5 the floor -1 becomes
     * 65536 - 1 = 0xFFFF and (1 - 0.5 + (1 - 1)) × 65536 = 32768, giving 0xFFFF8000.
     */
    public static long doubleToFixed(double value) {

        long x;
        double a = MathHelper.floor(value);

        if (value < 0.0) {
            x = ((((65536 + TypeHelper.toShort(a, 14)) & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL) | (((TypeHelper.toUnsignedLong((1.0 - MathHelper.abs(value) + (MathHelper.abs(a) - 1.0)) * 65536.0, 14) & 0xFFFFFFFFL) & 0xFFFF) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        } else {
            x = (((TypeHelper.toUnsignedLong(a, 14) & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL) | ((TypeHelper.toUnsignedLong((value - a) * 65536.0, 14) & 0xFFFFFFFFL) & 0xFFFF)) & 0xFFFFFFFFL;
        }
        return x;
    }

    /**
     * Raised by readBytes when a read returns some bytes, but fewer than requested.
     */
    static class BufferUnderrunException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {

        public BufferUnderrunException() {

            super("buffer underrun");
        }
    }
}
