package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Representation of ICC Specific data reader.
 */
public class IccDataReader {
    private BinaryReader2 reader;

    /**
     * Initializes a new instance of the {@link IccDataReader} class.
     *
     * @param stream
     *            The stream.
     */
    public IccDataReader(Stream2 stream) {
        // move stream to start of reading
        stream.setPosition(0L);
        this.reader = new BinaryReader2(stream);
    }

    /**
     * Reads one byte from stream.
     *
     * @return The byte value.
     */
    public byte readByte() {
        return this.reader.readByte();
    }

    /**
     * Reads two bytes from stream and represents them as UInt16.
     *
     * @return The UInt16 value.
     */
    public int readUInt16() {
        int data = this.reader.readUInt16();
        return swapInt16(data);
    }

    /**
     * Reads four bytes from stream and represents them as UInt32.
     *
     * @return The int.
     */
    public long readUInt32() {
        long data = this.reader.readUInt32();
        return swapInt32(data);
    }

    /**
     * Reads eight bytes from stream and represents them as UInt64.
     *
     * @return The long.
     */
    public long readUInt64() {
        long data = this.reader.readUInt64();
        return swapInt64(data);
    }

    /**
     * Reads <paramref name="count"/> of bytes from stream.
     *
     * @param count Number of bytes to read.
     * @return Array of bytes.
     */
    public byte[] readBytes(int count) {
        return this.reader.readByteArray(count);
    }

    /**
     * Reads <paramref name="count"/> of bytes as normalized ufloat array.
     *
     * @param count Number of normalized floats to read.
     * @return Array of normalized floats.
     */
    public float[] readNormalizedBytes(int count) {
        float[] data = new float[count];
        for (int i = 0; i < count; i++) {
            data[i] = (readByte() & 0xff) / 255f;
        }

        return data;
    }

    /**
     * Reads <paramref name="count"/> of UInt16 values as normalized float array.
     *
     * @param count Number of UInt16 values to read.
     * @return Array of normalized floats with length <paramref name="count"/>.
     */
    public float[] readNormalizedShorts(int count) {
        float[] data = new float[count];
        for (int i = 0; i < count; i++) {
            data[i] = (readUInt16()) / 65535f;
        }

        return data;
    }

    /**
     * Reads array of s15Fixed16Number values and returns it as float array.
     *
     * @param count Number of s15Fixed16Number values to read.
     * @return Array of floats with length <paramref name="count"/>.
     */
    public float[] readFixed16Array(int count) {
        float[] data = new float[count];
        for (int i = 0; i < count; i++) {
            data[i] = (TypeHelper.convertToInt(readUInt32(),10)) / 65536f;
        }

        return data;
    }

    /**
     * Reads array of UInt32 values.
     *
     * @param count Number of UInt32 values to read.
     * @return Array of UInt32 values with length <paramref name="count"/>.
     */
    public long[] readUInt32Array(int count) {
        long[] data = new long[count];
        for (int i = 0; i < count; i++) {
            data[i] = readUInt32();
        }

        return data;
    }

    /**
     * Closes this instance of reader.
     */
    public void close() {
        this.reader.close();
    }

    private static int swapInt16(int data) {
        byte[]bytes = BitConverter2.getBytes(data);
        return TypeHelper.toUInt16((TypeHelper.convertToInt(bytes[0],6) << 8) | TypeHelper.convertToInt(bytes[1],6), 9);
    }

    private static long swapInt32(long data) {
        byte[]bytes =BitConverter2.getBytes(data);
        ArrayUtils.reverse(ArrayUtils.wrap(bytes));
        return BitConverter2.toUInt32(bytes, 0);
    }

    private static long swapInt64(long data) {
        byte[]bytes = BitConverter2.getBytesRaw64(data);
        ArrayUtils.reverse(ArrayUtils.wrap(bytes));
        return BitConverter2.toInt64(bytes, 0);
    }

    public long getPosition() {
        return this.reader.getStream().getPosition();
    }

    public void setPosition(long value) {
        this.reader.getStream().setPosition(value);
    }
}
