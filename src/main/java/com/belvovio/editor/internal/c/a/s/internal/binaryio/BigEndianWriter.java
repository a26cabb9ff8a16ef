package com.belvovio.editor.internal.c.a.s.internal.binaryio;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Writes to the stream in big-endian format.
 */
public final class BigEndianWriter extends BinaryWriter {
    public BigEndianWriter(StreamContainer2 stream) {
        super(stream);
    }

    /**
     * Proceeds big-endian encoding for ints.
     *
     * @param integers Array of ints.
     * @param dest     The destination array.
     */
    @Override
    protected void encodeInts(int[] integers, byte[] dest) {
        for (int i = 0; i < integers.length; i++) {
            BigEndianConverter.writeInt(integers[i], dest, i * 4);
        }
    }

    /**
     * Proceeds big-endian encoding for longs.
     *
     * @param longs Array of longs.
     * @param dest  The destination array.
     */
    @Override
    protected void encodeLongs(long[] longs, byte[] dest) {
        for (int j = 0; j < longs.length; j++) {
            BigEndianConverter.writeLong(longs[j], dest, j * 4);
        }
    }

    /**
     * Proceeds big-endian encoding for shorts.
     *
     * @param shorts The shorts.
     * @param dest   The destination array.
     */
    @Override
    protected void encodeShorts(short[] shorts, byte[] dest) {
        for (int j = 0; j < shorts.length; j++) {
            BigEndianConverter.writeShort(shorts[j], dest, j * 2);
        }
    }

    /**
     * Proceeds big-endian encoding for unsigned ints.
     *
     * @param uints The unsigned ints.
     * @param dest  The destination array.
     */
    @Override
    protected void encodeUInt16s(int[] uints, byte[] dest) {
        for (int j = 0; j < uints.length; j++) {
            BigEndianConverter.writeUInt16(uints[j], dest, j * 2);
        }
    }

    /**
     * Proceeds big-endian encoding for floats.
     *
     * @param floats The floats.
     * @param dest   The destination array.
     */
    @Override
    protected void encodeFloats(float[] floats, byte[] dest) {
        for (int j = 0; j < floats.length; j++) {
            BigEndianConverter.writeSingle(floats[j], dest, j * 4);
        }
    }

    /**
     * Proceeds big-endian encoding for doubles.
     *
     * @param doubles The doubles.
     * @param dest    The destination array.
     */
    @Override
    protected void encodeDoubles(double[] doubles, byte[] dest) {
        for (int j = 0; j < doubles.length; j++) {
            BigEndianConverter.writeDouble(doubles[j], dest, j * 8);
        }
    }
}
