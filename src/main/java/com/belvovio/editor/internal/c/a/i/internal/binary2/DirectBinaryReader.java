/*
 * Converts whole byte arrays into arrays of doubles, floats, ints, shorts and unsigned values, and
 * writes such arrays back into a byte buffer the caller supplies, by overriding the conversion
 * hooks of BinaryStream. Each type uses a fixed stride of 8 bytes for doubles, 4 for floats, ints
 * and the unsigned 32-bit longs, and 2 for shorts, so element i sits at offset i times the stride.
 * Each decode method and its matching encode method use the same stride.
 */
package com.belvovio.editor.internal.c.a.i.internal.binary2;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// A <see cref="BinaryStream" /> that converts values element by element with the
/// <see cref="BigEndianWriter" /> helpers instead of copying raw memory.
public final class DirectBinaryReader extends BinaryStream {
    public DirectBinaryReader(Stream stream) {
        super(stream);
    }

    public DirectBinaryReader(Stream stream, boolean throwOnShortRead) {
        super(stream, throwOnShortRead);
    }

    @Override
    protected double[] toDoubles(byte[] bytes) {
        // Integer division drops trailing bytes that do not fill a whole element, so a 20-byte
        // input gives 2 doubles and ignores the last 4 bytes. An empty input gives an empty array.
        double[] doubles = new double[bytes.length / 8];
        for (int i = 0; i < (bytes.length / 8); ++i) {
            doubles[i] = BigEndianWriter.toDouble(bytes, i * 8);
        }
        return doubles;
    }

    @Override
    protected float[] toFloats(byte[] bytes) {
        float[] floats = new float[bytes.length / 4];
        for (int i = 0; i < (bytes.length / 4); ++i) {
            floats[i] = BigEndianWriter.toSingle(bytes, i * 4);
        }
        return floats;
    }

    @Override
    protected int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length / 4];
        for (int i = 0; i < (bytes.length / 4); ++i) {
            ints[i] = BigEndianWriter.toInt32(bytes, i * 4);
        }
        return ints;
    }

    @Override
    protected short[] toShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < (bytes.length / 2); ++i) {
            shorts[i] = BigEndianWriter.toInt16(bytes, i * 2);
        }
        return shorts;
    }

    @Override
    protected long[] toLongs(byte[] bytes) {
        // Each long comes from only 4 bytes, not 8, so the length is bytes.length / 4.
        long[] longs = new long[bytes.length / 4];
        for (int i = 0; i < (bytes.length / 4); ++i) {
            // The 0xffffffffl mask turns the signed int into its unsigned 32-bit value, so -1
            // becomes 4294967295 instead of staying negative.
            longs[i] = BigEndianWriter.toInt32(bytes, i * 4) & 0xffffffffl;
        }
        return longs;
    }

    @Override
    protected int[] toUnsignedShorts(byte[] bytes) {
        int[] ints = new int[bytes.length / 2];
        for (int i = 0; i < (bytes.length / 2); ++i) {
            // The 0xffff mask widens the signed short to its unsigned value, so -1 becomes 65535.
            ints[i] = BigEndianWriter.toInt16(bytes, i * 2) & 0xffff;
        }
        return ints;
    }

    @Override
    protected void encodeInts(int[] ints, byte[] dst) {
        // dst is not sized here. The caller must supply at least ints.length * 4 bytes, because
        // element i is written at offset i * 4.
        for (int i = 0; i < ints.length; ++i) {
            BigEndianWriter.writeInt(ints[i], dst, i * 4);
        }
    }

    @Override
    protected void encodeLongs(long[] longs, byte[] dst) {
        for (int i = 0; i < longs.length; ++i) {
            // Writes 4 bytes per long, matching the 4-byte stride that toLongs reads.
            BigEndianWriter.putUInt32(longs[i], dst, i * 4);
        }
    }

    @Override
    protected void encodeShorts(short[] shorts, byte[] dst) {
        for (int i = 0; i < shorts.length; ++i) {
            BigEndianWriter.writeInt16(shorts[i], dst, i * 2);
        }
    }

    @Override
    protected void encodeUnsignedShorts(int[] ints, byte[] dst) {
        for (int i = 0; i < ints.length; ++i) {
            // Takes ints that hold unsigned 16-bit values, the counterpart of toUnsignedShorts, at
            // a 2-byte stride.
            BigEndianWriter.putUInt16(ints[i], dst, i * 2);
        }
    }

    @Override
    protected void encodeFloats(float[] floats, byte[] dst) {
        for (int i = 0; i < floats.length; ++i) {
            BigEndianWriter.writeSingle(floats[i], dst, i * 4);
        }
    }

    @Override
    protected void encodeDoubles(double[] doubles, byte[] dst) {
        for (int i = 0; i < doubles.length; ++i) {
            // dst needs at least doubles.length * 8 bytes.
            BigEndianWriter.writeDouble(doubles[i], dst, i * 8);
        }
    }
}
