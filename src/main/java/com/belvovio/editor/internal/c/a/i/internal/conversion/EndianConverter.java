package com.belvovio.editor.internal.c.a.i.internal.conversion;

/**
 * Byte-order helpers for sample buffers. ByteArrayReader reads and writes 16-bit values in a byte
 * array least significant byte first; against a big-endian stream reader or writer this reverses
 * the byte order of each sample (ZipPredictedData).
 */
public final class EndianConverter {

    private EndianConverter() {
    }

    public static final class ByteArrayReader {

        private ByteArrayReader() {
        }

        public static void putShort(short value, byte[] buffer, int offset) {
            buffer[offset] = (byte) value;
            buffer[offset + 1] = (byte) (value >> 8);
        }

        public static short getShort(byte[] buffer, int offset) {
            return (short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] << 8));
        }
    }
}
