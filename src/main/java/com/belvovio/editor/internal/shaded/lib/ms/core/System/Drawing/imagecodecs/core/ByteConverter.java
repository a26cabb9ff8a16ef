package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * Writes and reads integers most significant byte first, as PNG chunks and the codecs' pixel
 * buffers store them.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    /**
     * The low 16 bits of value at offset: 0x1234 is stored as 12 34.
     */
    public static void writeBigEndianBytesUInt16(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }

    public static void writeBigEndianBytesInt16(short value, byte[] buffer, int offset) {
        writeBigEndianBytesUInt16(value, buffer, offset);
    }

    /**
     * The low 32 bits of value at offset, so a UInt32 held in a long is written as its four bytes.
     */
    public static void writeBigEndianBytesUInt32(long value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public static void writeBigEndianBytesInt32(int value, byte[] buffer, int offset) {
        writeBigEndianBytesUInt32(value, buffer, offset);
    }

    public static int fromBigEndianToInt32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16)
                | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
    }
}
