package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.StructLayoutAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Tools for converting primitive types. In particular, converting primitive types to byte arrays and
 * vice versa.
 */

public abstract class BitConverter2 {
    /**
     * Underlying sole instance of BigEndianBitConverter.
     */
    private static final BigEndianBitConverter bigEndian = new BigEndianBitConverter();

    /**
     * Returns an instance of the big-endian bit converter.
     */
    public static BigEndianBitConverter getInstance() {
        return bigEndian;
    }

    /**
     * Checks the given argument for validity.
     *
     * @param bytes         byte array passed in
     * @param startIndex    start index passed in
     * @param bytesRequired number of bytes required
     * @throws ArgumentNullException       if {@code bytes} is null.
     * @throws ArgumentOutOfRangeException if {@code startIndex} is less than zero or greater than
     *                                     {@code bytes.length - bytesRequired}.
     */
    private static void checkRange(byte[] bytes, int startIndex, int bytesRequired) {
        if (bytes == null) {
            throw new ArgumentNullException("value");
        }
        if (startIndex < 0 || startIndex > bytes.length - bytesRequired) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
    }

    /**
     * Returns a string containing a represented in base-16 for the specified byte array.
     *
     * @param value An array of 8-bit unsigned integers.
     * @return A string of hexadecimal pairs separated by hyphens, where each pair represents the
     * corresponding member in value; for example, "7F-2C-4A".
     */
    public static String bytesToString(byte[] value) {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2.toString(value);
    }

    /**
     * Returns a string containing a represented in base-16 for the specified byte array.
     *
     * @param value      An array of 8-bit unsigned integers.
     * @param startIndex The starting position within value.
     * @return A string of hexadecimal pairs separated by hyphens, where each pair represents the
     * corresponding member in value; for example, "7F-2C-4A".
     */
    public static String bytesToStringAt(byte[] value, int startIndex) {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2.toStringAt(value, startIndex);
    }

    /**
     * Returns a string containing a represented in base-16 for the specified byte array.
     *
     * @param value      An array of 8-bit unsigned integers.
     * @param startIndex The starting position within value.
     * @param length     The number of elements of value to convert.
     * @return A string of hexadecimal pairs separated by hyphens, where each pair represents the
     * corresponding member in value; for example, "7F-2C-4A".
     */
    public static String bytesToStringRange(byte[] value, int startIndex, int length) {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2.toStringRange(value, startIndex, length);
    }

    protected abstract long decodeBytes(byte[] buffer, int startIndex, int bytesToConvert);

    /**
     * Endianness of this converter.
     */
    public abstract int getEndianness();

    /**
     * Indicates the byte order ("endianness") in which data is converted using this class.
     * This will be true if least significant bits are stored first; otherwise false.
     */
    public abstract boolean isLittleEndian();

    /**
     * Converts a float to an int with the same binary representation.
     */
    public int floatToInt32Bits(float value) {
        IntFloatUnion convertor = new IntFloatUnion(value);
        return convertor.getIntValue();
    }

    /**
     * Converts an int to a float with the same binary representation.
     */
    public float int32BitsToFloat(int value) {
        IntFloatUnion convertor = new IntFloatUnion(value);
        return convertor.getFloatValue();
    }

    /**
     * Converts the byte at the specified position into a boolean.
     */
    public boolean toBoolean(byte[] buffer, int startIndex) {
        checkRange(buffer, startIndex, 1);
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2.toBoolean(buffer, startIndex);
    }

    /**
     * Converts the specified byte array into a float.
     */
    public float toFloat(byte[] value, int startIndex) {
        return int32BitsToFloat(toInt32(value, startIndex));
    }

    /**
     * Converts the specified byte array into a signed short.
     */
    public short toInt16(byte[] value, int startIndex) {
        return (short) readBytes(value, startIndex, 2);
    }

    /**
     * Converts the specified byte array into an int.
     */
    public int toInt32(byte[] value, int startIndex) {
        return (int) readBytes(value, startIndex, 4);
    }

    /**
     * Converts the specified byte array into a long.
     */
    public long toInt64(byte[] value, int startIndex) {
        return readBytes(value, startIndex, 8);
    }


    /**
     * Converts the specified byte array into an unsigned short. The return type is int in order to avoid
     * potential problems in other languages, such as Java, which don't support unsigned types.
     */
    public int toUInt16(byte[] value, int startIndex) {
        return (int) readBytes(value, startIndex, 2);
    }

    /**
     * Converts the specified byte array into an unsigned int. The return type is long in order to avoid
     * potential problems in other languages, such as Java, which don't support unsigned types.
     */
    public long toUInt32(byte[] value, int startIndex) {
        return readBytes(value, startIndex, 4);
    }

    /**
     * Reads bytes, checking arguments first.
     */
    private long readBytes(byte[] buffer, int startIndex, int bytesToConvert) {
        checkRange(buffer, startIndex, bytesToConvert);
        return decodeBytes(buffer, startIndex, bytesToConvert);
    }

    /**
     * Converts the specified byte array into an unsigned long, returned in a signed long.
     */
    public long toUInt64(byte[] value, int startIndex) {
        return readBytes(value, startIndex, 8);
    }

    /**
     * Converts the specified byte array into a Vector. The return type is Vector in order to avoid
     * potential problems in other languages.
     */
    public DecimalNumber toVector(byte[] value, int startIndex) {
        int[] dst = new int[4];
        for (int i = 0; i < 4; i++) {
            dst[i] = toInt32(value, startIndex + i * 4);
        }
        return new DecimalNumber(dst);
    }

    /**
     * Converts a Vector to an byte array
     *
     * @param value The value to convert.
     * @return An array of 16 bytes representing the value.
     */
    public byte[] vectorToBytes(DecimalNumber value) {
        byte[] bytes = new byte[16];
        int[] dst = DecimalNumber.getBits(value);

        for (int i = 0; i < 4; i++) {
            encodeLong(dst[i], 4, bytes, (int) (i * 4));
        }
        return bytes;
    }

    /**
     * Converts a Vector to bytes, starting at the startIndex.
     */
    public void vectorIntoBuffer(DecimalNumber value, byte[] buffer, int startIndex) {
        int[] dst = DecimalNumber.getBits(value);
        for (int i = 0; i < 4; i++) {
            encodeLong(dst[i], 4, buffer, i * 4 + startIndex);
        }
    }

    /**
     * An array of bytes of the given size, with data from the given value,
     * using the endianness of this converter.
     *
     * @param value  The value to convert to bytes
     * @param length The number of bytes to return (eg 1 for bytes, 2 for shorts, 4 for ints etc)
     * @return The bytes representing the given value
     */

    private byte[] toBytesOfSize(long value, int length) {
        byte[] bytes = new byte[length];
        writeBytesChecked(value, length, bytes, 0);
        return bytes;
    }

    /**
     * Returns the specified Boolean value as an array of bytes.
     */
    public byte[] booleanToBytes(boolean value) {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2.getBytes(value);
    }

    /**
     * Returns the specified char value as an array of bytes
     */
    public byte[] charToBytes(char value) {
        return toBytesOfSize(value, 2);
    }

    /**
     * Returns the specified float value as an array of bytes.
     */
    public byte[] floatToBytes(float value) {
        return toBytesOfSize(floatToInt32Bits(value), 4);
    }

    /**
     * Converts the specified long value into an array of bytes
     */
    public byte[] int64ToBytes(long value) {
        return toBytesOfSize(value, 8);
    }

    private void writeBytesChecked(long value, int bytesToWrite, byte[] buffer, int startIndex) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer", "Byte array must not be null");
        }
        if (buffer.length < startIndex + bytesToWrite) {
            throw new ArgumentOutOfRangeException("Buffer not big enough for value");
        }

        encodeLong(value, bytesToWrite, buffer, startIndex);
    }


    /**
     * Writes the given value to the buffer as a byte array
     *
     * @param value        The numeric value to be converted.
     * @param bytesToWrite The number of bytes to be pull from the end of {@code value}. This value must be
     *                     between 0 and 8.
     * @param buffer       The buffer to write to
     * @param startIndex   The index in the buffer to put the converted bytes at.
     */
    protected abstract void encodeLong(long value, int bytesToWrite, byte[] buffer, int startIndex);

    /**
     * Writes a Boolean value to a byte array at a specified position.
     */
    public void writeBoolean(boolean value, byte[] buffer, int startIndex) {
        writeBytesChecked(value ? 1 : 0, 1, buffer, startIndex);
    }

    /**
     * Writes a char value to a byte array at a specified position.
     */
    public void writeChar(char value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 2, buffer, startIndex);
    }

    /**
     * Writes a short value to a byte array at a specified position.
     */
    public void writeInt16(short value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 2, buffer, startIndex);
    }

    /**
     * Writes a Int32 value to a byte array at a specified position.
     */
    public void writeInt32(int value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 4, buffer, startIndex);
    }

    /**
     * Writes a Int64 value to a byte array at a specified position.
     */
    public void writeInt64(long value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 8, buffer, startIndex);

    }

    /**
     * Writes a float value to a byte array at a specified position.
     */
    public void writeFloat(float value, byte[] buffer, int startIndex) {
        writeBytesChecked(floatToInt32Bits(value), 4, buffer, startIndex);
    }

    /**
     * Writes an uint16 value to a byte array at a specified position.
     */
    public void writeUInt16(int value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 2, buffer, startIndex);
    }

    /**
     * Writes an uint value to a byte array at a specified position.
     */
    public void writeUInt32(long value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 4, buffer, startIndex);
    }

    /**
     * Writes an ulong value to a byte array at a specified position.
     */
    public void writeUInt64(long value, byte[] buffer, int startIndex) {
        writeBytesChecked(value, 8, buffer, startIndex);
    }


    /**
     * Convertor between int and float, using a predefined memory layout for binary reinterpretation.
     */
    @StructLayoutAttribute(layoutKind = 0, charSet = 1, pack = 0, size = 2)
    private static class IntFloatUnion extends CloneableBase {
        private int intValue;
        private float floatValue;

        public IntFloatUnion() {
        }

        IntFloatUnion(int intValue) {
            this.floatValue = 0;
            this.intValue = intValue;
        }

        IntFloatUnion(float floatValue) {
            this.intValue = 0;
            this.floatValue = floatValue;
        }

        public static boolean areEqual(IntFloatUnion a, IntFloatUnion b) {
            return a.equals(b);
        }

        int getIntValue() {
            return intValue;
        }

        float getFloatValue() {
            return floatValue;
        }

        public void copyTo(IntFloatUnion intFloatUnion) {
            intFloatUnion.intValue = this.intValue;
            intFloatUnion.floatValue = this.floatValue;
        }

        public IntFloatUnion copy() {
            IntFloatUnion intFloatUnion = new IntFloatUnion();
            copyTo(intFloatUnion);
            return intFloatUnion;
        }

        private boolean equalsValues(IntFloatUnion value) {
            return value.intValue == intValue && value.floatValue == floatValue;
        }

        @Override
        public boolean equals(Object value) {
            assert value != null;
            if (ObjectHelper.referenceEquals(null, value)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, value)) {
                return true;
            }
            if (!(value instanceof IntFloatUnion)) {
                return false;
            }
            return equalsValues((IntFloatUnion) value);
        }

        @Override
        public int hashCode() {
            return intValue ^ Float.floatToRawIntBits(floatValue);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((IntFloatUnion) obj);
        }
    }

}
