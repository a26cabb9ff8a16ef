/*
 * Converts primitive values to and from bytes at an offset in a caller's array, in little-endian
 * or big-endian order. Each call wraps the needed slice of the array in a new ByteBuffer set to
 * that order, so calls share no state and read or write the caller's array in place. Unsigned
 * reads widen by masking, and unsigned writes narrow by casting, which keeps only the low bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.bytes;

import java.nio.ByteBuffer;

/**
 * Converts primitives to and from bytes in a chosen byte order. Unsigned values are held in the
 * next wider Java type (UInt16 in an int, UInt32 in a long); UInt64 keeps its 64 bits in a long.
 */
public final class ByteConverter2 {
    private ByteConverter2() {
    }

    /**
     * The platform order of the .NET BitConverter: little-endian.
     */
    public static ByteOrder getDefaultOrder() {
        // Returns the shared LITTLE_ENDIAN instance; the private constructor means only these two
        // instances exist, so orders can be compared by identity.
        return ByteOrder.LITTLE_ENDIAN;
    }

    /**
     * One byte order; each method reads or writes at offset in the given array.
     */
    public static final class ByteOrder {
        public static final ByteOrder LITTLE_ENDIAN = new ByteOrder(java.nio.ByteOrder.LITTLE_ENDIAN);
        public static final ByteOrder BIG_ENDIAN = new ByteOrder(java.nio.ByteOrder.BIG_ENDIAN);

        private final java.nio.ByteOrder order;

        private ByteOrder(java.nio.ByteOrder order) {
            this.order = order;
        }

        /**
         * ByteBuffer.wrap throws IndexOutOfBoundsException unless size bytes exist from offset,
         * and the buffer's position starts at offset, so the relative get or put that follows acts
         * exactly there.
         */
        private ByteBuffer wrap(byte[] bytes, int offset, int size) {
            return ByteBuffer.wrap(bytes, offset, size).order(order);
        }

        public short toInt16(byte[] bytes, int offset) {
            return wrap(bytes, offset, 2).getShort();
        }

        public int toUInt16(byte[] bytes, int offset) {
            // Masking widens without sign: bytes FF FF read as the short -1, and -1 & 0xFFFF gives
            // 65535.
            return toInt16(bytes, offset) & 0xFFFF;
        }

        public char toChar(byte[] bytes, int offset) {
            // Reads the same two bytes as toUInt16, but as a char from 0 to 65535.
            return wrap(bytes, offset, 2).getChar();
        }

        public int toInt32(byte[] bytes, int offset) {
            return wrap(bytes, offset, 4).getInt();
        }

        public long toUInt32(byte[] bytes, int offset) {
            return toInt32(bytes, offset) & 0xFFFFFFFFL;
        }

        public long toInt64(byte[] bytes, int offset) {
            return wrap(bytes, offset, 8).getLong();
        }

        public long toUInt64(byte[] bytes, int offset) {
            // Returns the same bits as toInt64, so values above Long.MAX_VALUE come back negative.
            return toInt64(bytes, offset);
        }

        public float toSingle(byte[] bytes, int offset) {
            return wrap(bytes, offset, 4).getFloat();
        }

        public double toDouble(byte[] bytes, int offset) {
            return wrap(bytes, offset, 8).getDouble();
        }

        public void putInt16(short value, byte[] bytes, int offset) {
            wrap(bytes, offset, 2).putShort(value);
        }

        public void putUInt16(int value, byte[] bytes, int offset) {
            // The cast keeps the low 16 bits, so 65535 writes FF FF and 65536 writes 00 00.
            putInt16((short) value, bytes, offset);
        }

        public void putChar(char value, byte[] bytes, int offset) {
            wrap(bytes, offset, 2).putChar(value);
        }

        public void putInt32(int value, byte[] bytes, int offset) {
            wrap(bytes, offset, 4).putInt(value);
        }

        public void putUInt32(long value, byte[] bytes, int offset) {
            // The cast keeps the low 32 bits, so 0xFFFFFFFFL writes four FF bytes.
            putInt32((int) value, bytes, offset);
        }

        public void putInt64(long value, byte[] bytes, int offset) {
            wrap(bytes, offset, 8).putLong(value);
        }

        public void putUInt64(long value, byte[] bytes, int offset) {
            putInt64(value, bytes, offset);
        }

        public void putSingle(float value, byte[] bytes, int offset) {
            wrap(bytes, offset, 4).putFloat(value);
        }

        public void putDouble(double value, byte[] bytes, int offset) {
            wrap(bytes, offset, 8).putDouble(value);
        }
    }
}
