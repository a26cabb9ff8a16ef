/*
 * Supplies two shared ByteConverter2 instances, one per byte order, that turn primitives into
 * bytes and back at an index of a caller's array. Every typed read goes through the private read,
 * which assembles up to eight bytes into a long, and every typed write through the private write,
 * which splits a long into bytes; the typed methods only pick the width and cast. A converter
 * holds nothing but its order, so one instance serves every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

/**
 * Byte converters of a fixed byte order, for readers and writers that take the order as a
 * parameter. The default one is little-endian.
 */
public final class BitConverters
{
    /**
     * Little-endian converter.
     */
    public static final ByteConverter2 ByteSampler = new ByteConverter2(true);

    /**
     * Big-endian converter.
     */
    public static final ByteConverter2 ByteSamplerBigEndian = new ByteConverter2(false);

    /**
     * Private; the class only holds the two static converters.
     */
    private BitConverters()
    {
    }

    /**
     * Both getDefault and getByteConverter return the little-endian ByteSampler.
     */
    public static ByteConverter2 getDefault()
    {
        return ByteSampler;
    }

    public static ByteConverter2 getByteConverter()
    {
        return ByteSampler;
    }

    /**
     * Reads and writes primitives at an index of a byte array in one byte order.
     */
    public static final class ByteConverter2
    {
        private final boolean littleEndian;

        private ByteConverter2(boolean littleEndian)
        {
            this.littleEndian = littleEndian;
        }

        public boolean isLittleEndian()
        {
            return this.littleEndian;
        }

        private long read(byte[] buffer, int startIndex, int size)
        {
            long result = 0;
            for (int i = 0; i < size; i++)
            {
                // Masking with 0xFFL keeps each byte in 0..255; without it a byte 0xFF would
                // sign-extend to -1 and set every higher bit of the result.
                long b = buffer[startIndex + i] & 0xFFL;
                // Byte i goes to shift 8*i little-endian or 8*(size-1-i) big-endian: bytes 01 02
                // with size 2 give 0x0201 (513) little-endian and 0x0102 (258) big-endian.
                result |= this.littleEndian ? b << (8 * i) : b << (8 * (size - 1 - i));
            }
            return result;
        }

        /**
         * Bytes are stored one at a time, so an index past the end throws
         * ArrayIndexOutOfBoundsException only after the earlier bytes of the value have been
         * written.
         */
        private void write(long value, int size, byte[] buffer, int startIndex)
        {
            for (int i = 0; i < size; i++)
            {
                int shift = this.littleEndian ? 8 * i : 8 * (size - 1 - i);
                // The cast keeps the low eight bits of the shifted value, so bits above size bytes
                // are dropped: putUInt16 of 0x12345 writes only 0x2345.
                buffer[startIndex + i] = (byte) (value >> shift);
            }
        }

        public short toInt16(byte[] buffer, int startIndex)
        {
            // read yields the bytes zero-extended and the short cast restores the sign, so FF FF
            // gives -1 here while toUInt16 gives 65535.
            return (short) read(buffer, startIndex, 2);
        }

        public int toUInt16(byte[] buffer, int startIndex)
        {
            return (int) read(buffer, startIndex, 2);
        }

        public char toChar(byte[] buffer, int startIndex)
        {
            return (char) read(buffer, startIndex, 2);
        }

        public int toInt32(byte[] buffer, int startIndex)
        {
            // The int cast keeps the low 32 bits, so the top byte carries the sign; toUInt32
            // returns the same bytes as a non-negative long up to 4294967295.
            return (int) read(buffer, startIndex, 4);
        }

        public long toUInt32(byte[] buffer, int startIndex)
        {
            return read(buffer, startIndex, 4);
        }

        public long toInt64(byte[] buffer, int startIndex)
        {
            // With eight bytes the top byte reaches the sign bit of the long, so toInt64 and
            // toUInt64 return the same bits.
            return read(buffer, startIndex, 8);
        }

        public long toUInt64(byte[] buffer, int startIndex)
        {
            return read(buffer, startIndex, 8);
        }

        public float toSingle(byte[] buffer, int startIndex)
        {
            return Float.intBitsToFloat(toInt32(buffer, startIndex));
        }

        public double toDouble(byte[] buffer, int startIndex)
        {
            return Double.longBitsToDouble(toInt64(buffer, startIndex));
        }

        public float readFloat(byte[] buffer, int startIndex)
        {
            return toSingle(buffer, startIndex);
        }

        public double readDouble(byte[] buffer, int startIndex)
        {
            return toDouble(buffer, startIndex);
        }

        public void putInt16(short value, byte[] buffer, int startIndex)
        {
            // The short is widened with its sign, but write keeps only the low two bytes, so -1
            // writes FF FF.
            write(value, 2, buffer, startIndex);
        }

        public void putUInt16(int value, byte[] buffer, int startIndex)
        {
            write(value, 2, buffer, startIndex);
        }

        public void putChar(char value, byte[] buffer, int startIndex)
        {
            write(value, 2, buffer, startIndex);
        }

        public void putInt32(int value, byte[] buffer, int startIndex)
        {
            write(value, 4, buffer, startIndex);
        }

        public void putUInt32(long value, byte[] buffer, int startIndex)
        {
            write(value, 4, buffer, startIndex);
        }

        public void putInt64(long value, byte[] buffer, int startIndex)
        {
            write(value, 8, buffer, startIndex);
        }

        public void putUInt64(long value, byte[] buffer, int startIndex)
        {
            write(value, 8, buffer, startIndex);
        }

        public void putSingle(float value, byte[] buffer, int startIndex)
        {
            // Raw bits are written, so a NaN keeps its exact bit pattern instead of becoming the
            // canonical NaN.
            write(Float.floatToRawIntBits(value), 4, buffer, startIndex);
        }

        public void putDouble(double value, byte[] buffer, int startIndex)
        {
            write(Double.doubleToRawLongBits(value), 8, buffer, startIndex);
        }

        /**
         * Each from method only forwards to the put method of the same type.
         */
        public void fromInt16(short value, byte[] buffer, int startIndex)
        {
            putInt16(value, buffer, startIndex);
        }

        public void fromUInt16(int value, byte[] buffer, int startIndex)
        {
            putUInt16(value, buffer, startIndex);
        }

        public void fromChar(char value, byte[] buffer, int startIndex)
        {
            putChar(value, buffer, startIndex);
        }

        public void fromInt32(int value, byte[] buffer, int startIndex)
        {
            putInt32(value, buffer, startIndex);
        }

        public void fromUInt32(long value, byte[] buffer, int startIndex)
        {
            putUInt32(value, buffer, startIndex);
        }

        public void fromInt64(long value, byte[] buffer, int startIndex)
        {
            putInt64(value, buffer, startIndex);
        }

        public void fromUInt64(long value, byte[] buffer, int startIndex)
        {
            putUInt64(value, buffer, startIndex);
        }

        public void fromSingle(float value, byte[] buffer, int startIndex)
        {
            putSingle(value, buffer, startIndex);
        }

        public void fromDouble(double value, byte[] buffer, int startIndex)
        {
            putDouble(value, buffer, startIndex);
        }
    }
}
