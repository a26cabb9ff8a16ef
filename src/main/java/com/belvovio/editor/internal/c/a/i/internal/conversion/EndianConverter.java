/*
 * Encodes 16-, 32- and 64-bit integers, floats and doubles into a byte array at a given offset,
 * least significant byte first, and decodes them back, so each get method reverses its matching
 * put. Float and double values go through their raw bit patterns and reuse the int and long
 * routines. No bounds are checked, so the offset plus the value width must fit in the array, or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

/**
 * Byte-order helpers for sample buffers. ByteArrayReader reads and writes 16-, 32- and 64-bit values in a
 * byte array least significant byte first; against a big-endian stream reader or writer this reverses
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
            // Only the low byte is masked, because unmasked it would sign-extend to all ones and
            // wipe out the high byte, while the high byte's extra sign bits fall away in the short
            // cast. Bytes 0xFF then 0x7F give 0x7FFF, which is 32767.
            return (short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] << 8));
        }

        public static void writeInt32(int value, byte[] buffer, int offset) {
            for (int i = 0; i < 4; i++) {
                buffer[offset + i] = (byte) (value >> (8 * i));
            }
        }

        public static int readInt32(byte[] buffer, int offset) {
            int value = 0;
            for (int i = 0; i < 4; i++) {
                // The mask keeps a byte such as 0x80 from sign-extending and setting the bits
                // already ORed in from higher bytes.
                value |= (buffer[offset + i] & 0xFF) << (8 * i);
            }
            return value;
        }

        public static void putLong(long value, byte[] buffer, int offset) {
            for (int i = 0; i < 8; i++) {
                buffer[offset + i] = (byte) (value >> (8 * i));
            }
        }

        public static long getLong(byte[] buffer, int offset) {
            long value = 0;
            for (int i = 0; i < 8; i++) {
                // The long mask 0xFFL makes this a 64-bit shift; an int shift by 32 or more would
                // wrap and put bytes 4 to 7 in the wrong place.
                value |= (buffer[offset + i] & 0xFFL) << (8 * i);
            }
            return value;
        }

        public static void putFloat(float value, byte[] buffer, int offset) {
            // Raw bits keep any NaN payload intact, so getFloat returns exactly the bits that were
            // written.
            writeInt32(Float.floatToRawIntBits(value), buffer, offset);
        }

        public static float getFloat(byte[] buffer, int offset) {
            return Float.intBitsToFloat(readInt32(buffer, offset));
        }

        public static void putDouble(double value, byte[] buffer, int offset) {
            putLong(Double.doubleToRawLongBits(value), buffer, offset);
        }

        public static double getDouble(byte[] buffer, int offset) {
            return Double.longBitsToDouble(getLong(buffer, offset));
        }
    }
}
