package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * Reads and writes integers in byte arrays, most significant byte first (network order, as PNG
 * chunks and big-endian TIFF data store them).
 */
public final class ByteWriter {
    private ByteWriter() {
    }

    /**
     * Writes the low 32 bits of value, so unsigned values such as chunk type tags and sizes fit.
     */
    public static void writeInt(long value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    public static void writeInt32(long value, byte[] buffer, int offset) {
        writeInt(value, buffer, offset);
    }

    /**
     * The four bytes of value, in the order writeInt puts them.
     */
    public static byte[] getBytes(int value) {
        byte[] bytes = new byte[4];
        writeInt(value, bytes, 0);
        return bytes;
    }

    public static int readInt32(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 24 | (buffer[offset + 1] & 0xFF) << 16
                | (buffer[offset + 2] & 0xFF) << 8 | (buffer[offset + 3] & 0xFF);
    }

    /**
     * Writes the low 16 bits of value.
     */
    public static void writeShort(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >>> 8);
        buffer[offset + 1] = (byte) value;
    }

    public static void writeUInt16(int value, byte[] buffer, int offset) {
        writeShort(value, buffer, offset);
    }

    public static short readInt16BigEndian(byte[] buffer, int offset) {
        return (short) ((buffer[offset] & 0xFF) << 8 | (buffer[offset + 1] & 0xFF));
    }
}
