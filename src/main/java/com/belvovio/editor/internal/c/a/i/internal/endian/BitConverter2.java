package com.belvovio.editor.internal.c.a.i.internal.endian;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.StructLayout;

public abstract class BitConverter2 {

    private static final BigEndianBitConverter bigendian= new BigEndianBitConverter();

    /**
     * Returns the shared big-endian bit converter instance.
     */
    public static BigEndianBitConverter getBigEndian() { return bigendian; }

    private static void checkRange(byte[] value, int checkIndex, int byteCount) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if ((checkIndex < 0) || (checkIndex > (value.length - byteCount))) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
    }

    public static String bytesToString(byte[] value) {
        return ByteConverter2.toString(value);
    }

    public static String bytesToStringAt(byte[] value, int from) {
        return ByteConverter2.toStringFrom(value, from);
    }

    public static String bytesToStringRange(byte[] value, int from, int length) {
        return ByteConverter2.toStringRange(value, from, length);
    }

    /**
     * Indicates the byte order ("endianess") in which multi-byte values are stored in bytes in this class.
     * If true, the class is little-endian; otherwise, it is big-endian.
     */
    public abstract boolean isLittleEndian();

    /**
     * Endianness: either {@link Endianness#LITTLE_ENDIAN} or {@link Endianness#BIG_ENDIAN}.
     */
    public abstract int getEndianness();

    public static int floatToInt32Bits(float value) {
        return new FloatBits(value).getIntBits();
    }

    public static float int32BitsToSingle(int value) {
        return new FloatBits(value).getFloatValue();
    }

    /**
     * Returns a Boolean value converted from the byte at the given index of the buffer.
     *
     * @param value      The data in byte array format.
     * @param startIndex The first index to use.
     * @throws ArgumentNullException      {@code value} is null.
     * @throws ArgumentOutOfRangeException {@code startIndex} is less than zero or greater than the length of {@code value} minus 1.
     */
    public static boolean readBoolean(byte[] value, int startIndex) {
        checkRange(value, startIndex, 1);
        return ByteConverter2.readBoolean(value, startIndex);
    }

    public float readSingle(byte[] value, int startIndex) {
        return int32BitsToSingle(this.readInt32(value, startIndex));
    }

    public short readInt16(byte[] value, int startIndex) {
        return (short) this.readValue(value, startIndex, 2);
    }

    public int readInt32(byte[] value, int startIndex) {
        return (int) this.readValue(value, startIndex, 4);
    }

    public long readInt64(byte[] value, int startIndex) {
        return this.readValue(value, startIndex, 8);
    }

    public int readUInt16(byte[] value, int startIndex) {
        return (int) this.readValue(value, startIndex, 2);
    }

    public long readUInt32(byte[] value, int startIndex) {
        return this.readValue(value, startIndex, 4);
    }

    public long readUInt64(byte[] value, int startIndex) {
        return readValue(value, startIndex, 8);
    }

    private long readValue(byte[] value, int startIndex, int bytesToConvert) {
        checkRange(value, startIndex, bytesToConvert);
        return this.readBytes(value, startIndex, bytesToConvert);
    }

    protected abstract long readBytes(byte[] buffer, int index, int bytesToConvert);

    public Guid2 readGuid(byte[] value, int startIndex) {
        int[] blocks = new int[4];
        for (int i = 0; i < 4; i++) {
            blocks[i] = this.readInt32(value, startIndex + i * 4);
        }
        return new Guid2(blocks);
    }

    public byte[] getBytes(Guid2 guid) {
        byte[] buffer = new byte[16];
        int[] blocks = Guid2.toIntArray(guid);
        for (int i = 0; i < 4; i++) {
            this.writeBytes(blocks[i], 4, buffer, i * 4);
        }
        return buffer;
    }

    public void writeGuid(Guid2 guid, byte[] buffer, int index) {
        int[] blocks = Guid2.toIntArray(guid);
        for (int i = 0; i < 4; i++) {
            this.writeBytes(blocks[i], 4, buffer, i * 4 + index);
        }
    }

    private byte[] encodeLong(long value, int bytesToConvert) {
        byte[] buffer = new byte[bytesToConvert];
        writeValue(value, bytesToConvert, buffer, 0);
        return buffer;
    }

    public static byte[] booleanToBytes(boolean value) {
        return ByteConverter2.getBytesFromBoolean(value);
    }

    public byte[] charToBytes(char value) {
        return encodeLong(value, 2);
    }

    public byte[] singleToBytes(float value) {
        return encodeLong(floatToInt32Bits(value), 4);
    }

    public byte[] longToBytes(long value) {
        return encodeLong(value, 8);
    }

    private void writeValue(long value, int byteCount, byte[] buffer, int index) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer", "Byte array must not be null");
        }
        if (buffer.length < (index + byteCount)) {
            throw new ArgumentOutOfRangeException("Buffer not big enough for value");
        }
        writeBytes(value, byteCount, buffer, index);
    }

    protected abstract void writeBytes(long value, int byteCount, byte[] buffer, int index);

    public void writeBoolean(boolean value, byte[] buffer, int index) {
        writeValue(value ? 1 : 0, 1, buffer, index);
    }

    /**
     * Writes a character value to the given buffer at the given position, in this converter's byte order.
     *
     * @param value  The value to write
     * @param buffer The buffer to write the value in
     * @param index  The index at which to write the value
     */
    public void writeChar(char value, byte[] buffer, int index) {
        writeValue(value, 2, buffer, index);
    }

    public void writeInt16(short value, byte[] buffer, int index) {
        writeValue(value, 2, buffer, index);
    }

    /**
     * Writes a signed 32-bit integer to the given buffer at the given position, in this converter's byte order.
     *
     * @param value  The value to write
     * @param buffer The buffer to write the value in
     * @param index  The index at which to write the value
     */
    public void writeInt32(int value, byte[] buffer, int index) {
        writeValue(value, 4, buffer, index);
    }

    /**
     * Writes a signed 64-bit integer to the given buffer at the given position, in this converter's byte order.
     *
     * @param value  The value to write
     * @param buffer The buffer to write the value in
     * @param index  The index at which to write the value
     */
    public void writeInt64(long value, byte[] buffer, int index) {
        writeValue(value, 8, buffer, index);
    }

    /**
     * Writes a single-precision floating-point value to the given buffer at the given position, in this
     * converter's byte order.
     *
     * @param value  The value to write
     * @param buffer The buffer to write the value in
     * @param index  The index at which to write the value
     */
    public void writeSingle(float value, byte[] buffer, int index) {
        writeValue(floatToInt32Bits(value), 4, buffer, index);
    }

    public void writeUInt16(int value, byte[] buffer, int index) {
        writeValue(value, 2, buffer, index);
    }

    public void writeUInt32(long value, byte[] buffer, int index) {
        writeValue(value, 4, buffer, index);
    }

    public void writeUInt64(long value, byte[] buffer, int index) {
        writeValue(value, 8, buffer, index);
    }

    @StructLayout(layoutKind = 2, pack = 0, charSet = 1, size = 0)
    private static class FloatBits extends CloneableBase {

        private int intBits;

        private float floatValue;

        public FloatBits() {
        }

        /**
         * Construct new instance of FloatBits with an integer value.
         */
        FloatBits(int intBits) {
            this.floatValue = 0.0F;
            this.intBits = intBits;
        }

        /**
         * Construct new instance of FloatBits with a float value.
         */
        FloatBits(float floatValue) {
            this.intBits = 0;
            this.floatValue = floatValue;
        }

        public static boolean equalBits(FloatBits first, FloatBits second) {
            return first.equals(second);
        }

        int getIntBits() {
            return this.intBits;
        }

        float getFloatValue() {
            return this.floatValue;
        }

        public void copyTo(FloatBits target) {
            target.intBits = this.intBits;
            target.floatValue = this.floatValue;
        }

        /**
         * Construct a new object that is a copy of the current instance.
         */
        public FloatBits copy() {
            FloatBits target = new FloatBits();
            copyTo(target);
            return target;
        }

        private boolean matches(FloatBits other) {
            return (other.intBits == this.intBits) && (other.floatValue == this.floatValue);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof FloatBits)) {
                return false;
            }
            return matches((FloatBits) other);
        }

        @Override
        public int hashCode() {
            return Float.floatToRawIntBits(this.floatValue) ^ this.intBits;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((FloatBits) target);
        }
    }
}
