/*
 * Writes 2-, 4- or 8-byte integers into a byte array in little-endian order at a given offset,
 * throwing ArrayIndexOutOfBoundsException if the bytes would run past the array's end.
 */
package com.belvovio.editor.internal.shapes;

final class ByteWriter {
    public static void writeLong(byte[] bytes, int pos, long value) {
        writeBytes(bytes, pos, 8, value);
    }

    public static void writeInt(byte[] bytes, int pos, int value) {
        writeBytes(bytes, pos, 4, value);
    }

    /** Writes value as a 4-byte little-endian int; returns the count of bytes written. */
    public static int write(byte[] bytes, int pos, int value) {
        writeInt(bytes, pos, value);
        return 4;
    }

    public static void writeShort(byte[] bytes, int pos, short value) {
        writeBytes(bytes, pos, 2, value);
    }

    private static void writeBytes(byte[] bytes, int pos, int n, long value) {
        for (int i = pos; i < pos + n; i++) {
            // Takes the low byte and then shifts it away, so the short 0x0102 is written as 02
            // then 01.
            bytes[i] = (byte) (value & 0xFFL);
            value >>= 8L;
        }
    }
}
