package com.belvovio.editor.internal.c.a.s.internal.binaryio;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Enables reading primitive data types in binary format in big-endian mode.
 */
public final class BigEndianReader extends BinaryReader2 {
    /**
     * Initializes a new instance of the {@code BigEndianReader} class with the specified data, starting position and data length.
     *
     * @param data The input data.
     * @param startIndex The starting position.
     * @param dataLength The length of data to read.
     */
    public BigEndianReader(byte[] data, int startIndex, int dataLength) {
        super(data, startIndex, dataLength);
    }

    /**
     * Initializes a new instance of the {@code BigEndianReader} class with the specified stream.
     *
     * @param stream The input stream.
     */
    public BigEndianReader(StreamContainer2 stream) {
        super(stream);
    }

    /**
     * Converts the bytes into doubles.
     */
    @Override
    protected double[] convertToDoubles(byte[] bytes) {
        double[] doubleArray = new double[bytes.length / 8];
        for (int i = 0; i < bytes.length / 8; i++) {
            doubleArray[i] = BigEndianConverter.readDouble(bytes, i * 8);
        }

        return doubleArray;
    }

    /**
     * Converts the bytes into floats.
     */
    @Override
    protected float[] convertToFloats(byte[] bytes) {
        float[] floatArray = new float[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            floatArray[i] = BigEndianConverter.readSingle(bytes, i * 4);
        }

        return floatArray;
    }

    /**
     * Converts the bytes into ints.
     */
    @Override
    protected int[] convertToInts(byte[] bytes) {
        int[] intArray = new int[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            intArray[i] = BigEndianConverter.readInt(bytes, i * 4);
        }

        return intArray;
    }

    /**
     * Converts the bytes into shorts.
     */
    @Override
    protected short[] convertToShorts(byte[] bytes) {
        short[] shortArray = new short[bytes.length / 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            shortArray[i] = BigEndianConverter.readShort(bytes, i * 2);
        }

        return shortArray;
    }

    /**
     * Converts the bytes into longs.
     */
    @Override
    protected long[] convertToLongs(byte[] bytes) {
        long[] longArray = new long[bytes.length / 4];
        for (int i = 0; i < bytes.length / 4; i++) {
            longArray[i] = BigEndianConverter.readInt(bytes, i * 4) & 0xffffffffL;
        }

        return longArray;
    }

    /**
     * Converts the bytes into unsigned ints.
     */
    @Override
    protected int[] convertToUInt16s(byte[] bytes) {
        int[] uintArray = new int[bytes.length / 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            uintArray[i] = BigEndianConverter.readShort(bytes, i * 2) & 0xFFFF;
        }

        return uintArray;
    }
}
