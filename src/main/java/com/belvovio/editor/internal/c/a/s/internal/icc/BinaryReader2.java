package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * @hide Big-endian binary reader
 */
public class BinaryReader2 {
    /**
     * BinaryReader object
     */
    private BinaryReader reader;

    /**
     * Creates reader
     *
     * @param seekableStream Stream
     */
    public BinaryReader2(SeekableStream seekableStream) {
        seekableStream.setPosition(0);
        reader = new BinaryReader(seekableStream);
    }

    /**
     * Reads 8-bit value
     *
     * @return byte
     */
    public byte readByte() {
        return reader.readByte();
    }

    /**
     * Reads 16-bit unsigned integer in big endian format.
     *
     * @return unsigned short
     */
    public int readUInt16() {
        return swapUInt16(reader.readUInt16());
    }

    /**
     * Reads 32-bit unsigned integer in big endian format.
     *
     * @return unsigned integer
     */
    public long readUInt32() {
        return swapInt64(reader.readUInt32());
    }

    /**
     * Reads 64-bit unsigned integer in big endian format.
     */
    public long readUInt32Raw() {
        return swapUInt32(reader.readUInt64());
    }

    /**
     * Reads count bytes
     *
     * @param count Number of bytes to read
     * @return Bytes
     */
    public byte[] readBytes(int count) {
        return reader.readBytes(count);
    }

    /**
     * Reads array of count bytes and normalizes them to 0...1 range
     *
     * @param count Count
     * @return Normalized byte values
     */
    public float[] readNormalizedBytes(int count) {
        float[] buffer = new float[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = TypeHelper.toFloat(readByte(), 6) / 255f;
        }

        return buffer;
    }

    /**
     * Reads array of count 16-bit values and normalizes them to 0...1 range
     *
     * @param count count
     * @return Normalized values
     */
    public float[] readNormalizedShorts(int count) {
        float[] buffer = new float[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = TypeHelper.toFloat(readUInt16(), 8) / 65535f;
        }

        return buffer;
    }

    /**
     * Reads array of count 16.16 fixed-point values as floats.
     *
     * @param count Count
     * @return Float values
     */
    public float[] readFixed16Array(int count) {
        float[] buffer = new float[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = TypeHelper.toInt(readUInt32(), 10) / 65536f;
        }

        return buffer;
    }

    /**
     * Reads array of count 32-bit unsigned integers in big endian format.
     *
     * @param count Number of elements to read
     * @return Unsigned integers
     */
    public long[] readUInt32Array(int count) {
        long[] buffer = new long[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = readUInt32();
        }

        return buffer;
    }

    /**
     * Swaps endianness of a 16-bit unsigned int
     *
     * @param value Value
     * @return Swapped value
     */
    private static int swapUInt16(int value) {
        byte[] buffer = ByteConverter2.getBytes2(value);
        return TypeHelper.toUnsignedInt((TypeHelper.toInt(buffer[0], 6) << 8) | TypeHelper.toInt(buffer[1], 6), 9);
    }

    /**
     * Swaps endianness of a 32-bit unsigned int
     *
     * @param value Value
     * @return Swapped value
     */
    private static long swapInt64(long value) {
        byte[] buffer = ByteConverter2.getBytes3(value);
        ArrayHelper2.reverse(ArrayHelper2.wrap(buffer));
        return ByteConverter2.getUInt32(buffer, 0);
    }

    /**
     * Swaps endianness of a 64-bit unsigned value
     *
     * @param value Value
     * @return Swapped value
     */
    private static long swapUInt32(long value) {
        byte[] buffer = ByteConverter2.getBytes(value);
        ArrayHelper2.reverse(ArrayHelper2.wrap(buffer));
        return ByteConverter2.getInt64(buffer, 0);
    }

    /**
     * Gets position in the stream.
     */
    public long getPosition() {
        return reader.getBaseStream().getPosition();
    }

    /**
     * Sets position in the stream.
     */
    public void setPosition(long value) {
        reader.getBaseStream().setPosition(value);
    }
}
