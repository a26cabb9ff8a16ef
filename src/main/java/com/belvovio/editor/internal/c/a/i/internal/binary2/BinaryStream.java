package com.belvovio.editor.internal.c.a.i.internal.binary2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayHelper3;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.IndexedException;
import com.belvovio.editor.internal.c.a.s.internal.typeinfo.TypeSizes;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.tiff4.Rational2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// Reads and writes primitive values and arrays of them on a stream.
public class BinaryStream extends OffsetStream {
    /**
     * Only readBytes(long) and the reads routed through it consult this field. It starts true and
     * only setThrowOnShortRead changes it. readRational and readRationals read directly and return
     * null on a short read instead.
     */
    private boolean throwOnShortRead = true;

    public BinaryStream(Stream stream) {
        super(stream);
    }

    public BinaryStream(Stream stream, boolean throwOnShortRead) {
        super(stream, throwOnShortRead);
    }

    public boolean getThrowOnShortRead() {
        return this.throwOnShortRead;
    }

    public void setThrowOnShortRead(boolean value) {
        // With false, array reads return null and single-value reads return zero on a short read,
        // so a stored zero and a failed read look the same.
        this.throwOnShortRead = value;
    }

    /// <summary>
    /// Reads bytes from the stream.
    /// </summary>
    /// <param>The number of bytes to read.</param>
    /// <returns>The read bytes, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the bytes could not be read.</exception>
    public byte[] readBytes(long length) {
        // Only the low 32 bits of length are used: 0x1_0000_0010 allocates and reads 16 bytes.
        byte[] data = new byte[(int) (length & 0xffffffffl)];
        int r = readBytes(data);
        // A short read throws when throwOnShortRead is true and otherwise discards the partly
        // filled buffer and returns null. The exception carries the requested and the actual
        // count.
        if (r != (length & 0xffffffffl)) {
            if (this.throwOnShortRead) {
                throw new IndexedException("Cannot read " + length + " bytes from stream.", (int) length, r);
            }
            data = null;
        }
        return data;
    }

    public byte[] readBytes(int length) {
        // Zero passes and asks for an empty read. Negatives are rejected because masking would
        // turn them into large unsigned counts, e.g. -1 into 0xffffffff.
        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive count value.");
        }
        return readBytes(length & 0xffffffffl);
    }

    /// <summary>
    /// Reads a 64-bit float from the stream.
    /// </summary>
    /// <returns>The read float, or zero if it could not be read.</returns>
    /// <exception>If the bytes could not be read and ThrowOnShortRead is set.</exception>
    public double readDouble() {
        double[] doubles = readDoubles(1);
        // Zero comes back both for a stored 0.0 and for a failed read when throwOnShortRead is
        // false.
        return doubles == null || doubles.length != 1 ? 0 : doubles[0];
    }

    /// <summary>
    /// Reads 64-bit floats from the stream.
    /// </summary>
    /// <param>Number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the bytes could not be read.</exception>
    public double[] readDoubles(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readDoubles(count & 0xffffffffl);
    }

    public double[] readDoubles(long length) {
        // The byte count wraps modulo 2^32: length 0x2000_0001 gives 0x1_0000_0008, masked to 8
        // bytes, so only one double is read.
        byte[] bytes = readBytes((length & 0xffffffffl) * 8 & 0xffffffffl);
        double[] data = null;
        if (bytes != null) {
            data = toDoubles(bytes);
        }
        return data;
    }

    /// <summary>
    /// Reads a 32-bit float from the stream.
    /// </summary>
    /// <returns>The read float, or zero if it could not be read.</returns>
    /// <exception>If the bytes could not be read and ThrowOnShortRead is set.</exception>
    public float readFloat() {
        float[] floats = readFloats(1);
        return floats == null || floats.length != 1 ? 0 : floats[0];
    }

    /// <summary>
    /// Reads 32-bit floats from the stream.
    /// </summary>
    /// <param>Number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the bytes could not be read.</exception>
    public float[] readFloats(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readFloats(count & 0xffffffffl);
    }

    public float[] readFloats(long length) {
        byte[] bytes = readBytes((length & 0xffffffffl) * 4 & 0xffffffffl);
        float[] data = null;
        if (bytes != null) {
            data = toFloats(bytes);
        }
        return data;
    }

    public UnsignedRational readRational() {
        UnsignedRational data = null;
        byte[] bytes = new byte[8];
        // Numerator then denominator, four bytes each, decoded through toLongs so both come out
        // unsigned in the subclass's byte order. Fewer than 8 bytes gives null without consulting
        // throwOnShortRead.
        if (readBytes(bytes) == 8) {
            long[] values = toLongs(bytes);
            data = new UnsignedRational(values[0], values[1]);
        }
        return data;
    }

    public Rational2 readSignedRational() {
        Rational2 data = null;
        byte[] bytes = new byte[8];
        if (readBytes(bytes) == 8) {
            // Same layout as readRational but decoded with toInts, so either part may be negative.
            int[] values = toInts(bytes);
            data = new Rational2(values[0], values[1]);
        }
        return data;
    }

    public UnsignedRational[] readRationals(long length) {
        UnsignedRational[] data = null;
        // Needs length * 8 bytes. The values then alternate numerator and denominator, so rational
        // i uses values[2i] and values[2i+1].
        byte[] bytes = new byte[(int) ((length & 0xffffffffl) * 8 & 0xffffffffl)];
        // Anything short of the full buffer gives null rather than a partial array.
        if (readBytes(bytes) == bytes.length) {
            long[] values = toLongs(bytes);
            data = new UnsignedRational[(int) (length & 0xffffffffl)];
            for (int i = 0; i < (length & 0xffffffffl); ++i) {
                data[i] = new UnsignedRational(values[i * 2], values[i * 2 + 1]);
            }
        }
        return data;
    }

    public UnsignedRational[] readRationals(int length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readRationals(length & 0xffffffffl);
    }

    public Rational2[] readSignedRationals(int length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readSignedRationals(length & 0xffffffffl);
    }

    public Rational2[] readSignedRationals(long length) {
        Rational2[] data = null;
        byte[] bytes = new byte[(int) ((length & 0xffffffffl) * 8 & 0xffffffffl)];
        if (readBytes(bytes) == bytes.length) {
            int[] values = toInts(bytes);
            data = new Rational2[(int) (length & 0xffffffffl)];
            for (int i = 0; i < (length & 0xffffffffl); ++i) {
                data[i] = new Rational2(values[i * 2], values[i * 2 + 1]);
            }
        }
        return data;
    }

    /// <summary>
    /// Reads a single byte from the stream through <see cref="readLargeBytes(int)" />.
    /// </summary>
    /// <returns>The read value, or if the byte could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public byte readByteChecked() {
        // Goes through readLargeBytes, so the byte is copied once more than in readByte2. Both
        // return 0 on a short read when not throwing.
        byte[] bytes = readLargeBytes(1);
        return bytes == null || bytes.length != 1 ? 0 : bytes[0];
    }

    /// <summary>
    /// Reads bytes from the stream and copies them into a new array.
    /// </summary>
    /// <param name="length">The number of bytes to read from the stream.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the bytes could not be read.</exception>
    public byte[] readLargeBytes(long length) {
        byte[] data = null;
        // readBytes has already applied the throwOnShortRead rule; a null from it passes straight
        // through.
        byte[] subData = readBytes(length);
        if (subData != null) {
            // The result is a separate array from the one readBytes returned.
            data = new byte[(int) (length & 0xffffffffl)];
            if ((length & 0xffffffffl) <= Integer.MAX_VALUE) {
                System.arraycopy(subData, 0, data, 0, (int) (length & 0xffffffffl));
            }
            else {
                System.arraycopy(subData, 0, data, 0, Integer.MAX_VALUE);
                long r = length - Integer.MAX_VALUE & 0xffffffffl;
                for (long i = 0, j = Integer.MAX_VALUE; i < (r & 0xffffffffl); ++i, ++j) {
                    data[(int) j] = subData[(int) j];
                }
            }
        }
        return data;
    }

    /// <summary>
    /// Reads bytes from the stream and copies them into a new array.
    /// </summary>
    /// <param name="length">The number of bytes to read from the stream.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the bytes could not be read.</exception>
    public byte[] readLargeBytes(int length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readLargeBytes(length & 0xffffffffl);
    }

    /// <summary>
    /// Reads a 32-bit integer from the stream.
    /// </summary>
    /// <returns>The read value, or if the value could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public int readInt() {
        int[] ints = readInts(1);
        // Zero is returned both for a stored 0 and for a failed read when throwOnShortRead is
        // false.
        return ints == null || ints.length != 1 ? 0 : ints[0];
    }

    /// <summary>
    /// Reads 32-bit integers from the stream.
    /// </summary>
    /// <param>The number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the values could not be read.</exception>
    public int[] readInts(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readInts(count & 0xffffffffl);
    }

    public int[] readInts(long length) {
        byte[] bytes = readBytes((length & 0xffffffffl) * 4 & 0xffffffffl);
        int[] data = null;
        if (bytes != null) {
            data = toInts(bytes);
        }
        return data;
    }

    /// <summary>
    /// Reads a 16-bit integer from the stream.
    /// </summary>
    /// <returns>The read value, or if the value could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public short readShort() {
        short[] shorts = readShorts(1);
        return shorts == null || shorts.length != 1 ? 0 : shorts[0];
    }

    /// <summary>
    /// Reads 16-bit integers from the stream.
    /// </summary>
    /// <param>The number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the values could not be read.</exception>
    public short[] readShorts(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readShorts(count & 0xffffffffl);
    }

    public short[] readShorts(long length) {
        short[] data = null;
        byte[] bytes = readBytes((length & 0xffffffffl) * 2 & 0xffffffffl);
        if (bytes != null) {
            data = toShorts(bytes);
        }
        return data;
    }

    /// <summary>
    /// Reads an 8-bit integer from the stream.
    /// </summary>
    /// <returns>The read value, or if the value could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public byte readByte2() {
        byte[] data = readBytes(1);
        return data == null || data.length != 1 ? 0 : data[0];
    }

    /// <summary>
    /// Reads an unsigned 32-bit integer from the stream as a long.
    /// </summary>
    /// <returns>The read value, or if the value could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public long readLong() {
        long[] longs = readLongs(1);
        // The value is the unsigned 32-bit reading, e.g. four 0xFF bytes give 4294967295 under the
        // DirectBinaryReader conversion.
        return longs == null || longs.length != 1 ? 0 : longs[0];
    }

    /// <summary>
    /// Reads unsigned 32-bit integers from the stream as longs.
    /// </summary>
    /// <param>The number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the values could not be read.</exception>
    public long[] readLongs(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readLongs(count & 0xffffffffl);
    }

    public long[] readLongs(long length) {
        long[] data = null;
        byte[] bytes = readBytes((length & 0xffffffffl) * 4 & 0xffffffffl);
        if (bytes != null) {
            data = toLongs(bytes);
        }
        return data;
    }

    /// <summary>
    /// Reads an unsigned 16-bit integer from the stream as an int.
    /// </summary>
    /// <returns>The read value, or if the value could not be read, zero.</returns>
    /// <exception>If ThrowOnShortRead is set and the value could not be read.</exception>
    public int readUnsignedShort() {
        int[] shorts = readUnsignedShorts(1);
        // Zero is ambiguous here just as in readInt.
        return shorts == null || shorts.length != 1 ? 0 : shorts[0];
    }

    /// <summary>
    /// Reads unsigned 16-bit integers from the stream as ints.
    /// </summary>
    /// <param>The number of values to read.</param>
    /// <returns>The read values, or null if there were not enough available.</returns>
    /// <exception>If ThrowOnShortRead is set and the values could not be read.</exception>
    public int[] readUnsignedShorts(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }
        return readUnsignedShorts(count & 0xffffffffl);
    }

    public int[] readUnsignedShorts(long length) {
        int[] data = null;
        byte[] bytes = readBytes((length & 0xffffffffl) * 2 & 0xffffffffl);
        if (bytes != null) {
            data = toUnsignedShorts(bytes);
        }
        return data;
    }

    /// <summary>
    /// Writes a 64-bit float to the stream.
    /// </summary>
    public void writeDouble(double value) {
        writeDoubles(new double[] { value });
    }

    /// <summary>
    /// Writes 64-bit floats to the stream.
    /// </summary>
    public void writeDoubles(double[] values) {
        // encodeDoubles fills values.length * 8 bytes, so this buffer must be at least that large.
        // An empty array writes zero bytes.
        byte[] bytes = new byte[values.length * TypeSizes.getSizeTable()[12]];
        encodeDoubles(values, bytes);
        writeBytes(bytes);
    }

    /// <summary>
    /// Writes a 32-bit float to the stream.
    /// </summary>
    public void writeFloat(float value) {
        writeFloats(new float[] { value });
    }

    /// <summary>
    /// Writes 32-bit floats to the stream.
    /// </summary>
    public void writeFloats(float[] values) {
        // Four bytes per float, the width encodeFloats writes.
        byte[] bytes = new byte[values.length * 4];
        encodeFloats(values, bytes);
        writeBytes(bytes);
    }

    /// <summary>
    /// Writes an 8-byte unsigned rational to the stream.
    /// </summary>
    public void writeRational(UnsignedRational value) {
        writeRationals(new UnsignedRational[] { value });
    }

    /// <summary>
    /// Writes an 8-byte signed rational to the stream.
    /// </summary>
    public void writeSignedRational(Rational2 value) {
        writeSignedRationals(new Rational2[] { value });
    }

    /// <summary>
    /// Writes multiple 8-byte unsigned rationals to the stream.
    /// </summary>
    public void writeRationals(UnsignedRational[] rationals) {
        // Each rational goes out as two separate 4-byte writes, numerator first, through
        // encodeLongs so a subclass's byte order applies. A null element throws
        // NullPointerException after the earlier elements are already written.
        for (int i = 0; i < rationals.length; ++i) {
            UnsignedRational r = rationals[i];
            byte[] numerator = new byte[4];
            encodeLongs(new long[] { r.getNumerator() }, numerator);
            byte[] denominator = new byte[4];
            encodeLongs(new long[] { r.getDenominator() }, denominator);
            writeBytes(numerator);
            writeBytes(denominator);
        }
    }

    /// <summary>
    /// Writes multiple 8-byte signed rationals to the stream.
    /// </summary>
    public void writeSignedRationals(Rational2[] rationals) {
        // Same as writeRationals but encoded through encodeInts, so negative parts keep their sign
        // bits.
        for (int i = 0; i < rationals.length; ++i) {
            Rational2 r = rationals[i];
            byte[] numerator = new byte[4];
            encodeInts(new int[] { r.getNumerator() }, numerator);
            byte[] denominator = new byte[4];
            encodeInts(new int[] { r.getDenominator() }, denominator);
            writeBytes(numerator);
            writeBytes(denominator);
        }
    }

    /// <summary>
    /// Writes a single byte to the stream.
    /// </summary>
    public void writeByte3(byte value) {
        // Produces the same output as writeByteValue.
        writeBytes(new byte[] { value });
    }

    /// <summary>
    /// Writes bytes to the stream.
    /// </summary>
    public void writeBytes2(byte[] values) {
        writeBytes(values);
    }

    /// <summary>
    /// Writes 32-bit integers to the stream.
    /// </summary>
    public void writeInts(int[] values) {
        byte[] bytes = new byte[values.length * TypeSizes.getSizeTable()[9]];
        encodeInts(values, bytes);
        writeBytes(bytes);
    }

    /// <summary>
    /// Writes a 16-bit integer to the stream.
    /// </summary>
    public void writeShort(short value) {
        writeShorts(new short[] { value });
    }

    /// <summary>
    /// Writes 16-bit integers to the stream.
    /// </summary>
    public void writeShorts(short[] values) {
        byte[] bytes = new byte[values.length * TypeSizes.getSizeTable()[8]];
        encodeShorts(values, bytes);
        writeBytes(bytes);
    }

    /// <summary>
    /// Writes a 32-bit integer to the stream.
    /// </summary>
    public void writeInt(int value) {
        writeInts(new int[] { value });
    }

    /// <summary>
    /// Writes a single byte to the stream.
    /// </summary>
    public void writeByteValue(byte value) {
        writeBytes(new byte[] { value });
    }

    /// <summary>
    /// Writes a long as an unsigned 32-bit integer to the stream.
    /// </summary>
    public void writeLong(long value) {
        writeLongs(new long[] { value });
    }

    /// <summary>
    /// Writes longs as unsigned 32-bit integers to the stream.
    /// </summary>
    public void writeLongs(long[] values) {
        // encodeLongs stores four bytes per value, so this buffer must hold at least values.length
        // * 4 bytes.
        byte[] bytes = new byte[values.length * TypeSizes.getSizeTable()[4]];
        encodeLongs(values, bytes);
        writeBytes(bytes);
    }

    /// <summary>
    /// Writes an unsigned 16-bit integer to the stream.
    /// </summary>
    public void writeUnsignedShort(int value) {
        writeUnsignedShorts(new int[] { value });
    }

    /// <summary>
    /// Writes an array of unsigned 16-bit integers to the stream.
    /// </summary>
    public void writeUnsignedShorts(int[] values) {
        // encodeUnsignedShorts stores two bytes per value, so this buffer must hold at least
        // values.length * 2 bytes.
        byte[] bytes = new byte[values.length * TypeSizes.getSizeTable()[3]];
        encodeUnsignedShorts(values, bytes);
        writeBytes(bytes);
    }

    // Core conversions that derived types may override
    protected double[] toDoubles(byte[] bytes) {
        // All bytes are block-copied into the double array, so byte order is whatever blockCopy
        // produces. DirectBinaryReader replaces this with a per-value conversion.
        double[] doubles = new double[bytes.length / 8];
        ArrayHelper3.blockCopy(
                ArrayHelper2.wrap(bytes),
                0,
                ArrayHelper2.wrap(doubles),
                0,
                bytes.length);
        return doubles;
    }

    protected float[] toFloats(byte[] bytes) {
        float[] floats = new float[bytes.length / 4];
        ArrayHelper3.blockCopy(
                ArrayHelper2.wrap(bytes),
                0,
                ArrayHelper2.wrap(floats),
                0,
                bytes.length);
        return floats;
    }

    protected int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length / 4];
        ArrayHelper3.blockCopy(
                ArrayHelper2.wrap(bytes),
                0,
                ArrayHelper2.wrap(ints),
                0,
                bytes.length);
        return ints;
    }

    protected short[] toShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        ArrayHelper3.blockCopy(
                ArrayHelper2.wrap(bytes),
                0,
                ArrayHelper2.wrap(shorts),
                0,
                bytes.length);
        return shorts;
    }

    protected long[] toLongs(byte[] bytes) {
        // Unlike the raw copies above, this decodes one 4-byte group at a time; bytes past the
        // last full group are ignored.
        long[] longs = new long[bytes.length / 4];
        for (int i = 0; i < longs.length; ++i) {
            longs[i] = ByteConverter2.readUInt32(bytes, i * 4);
        }
        return longs;
    }

    protected int[] toUnsignedShorts(byte[] bytes) {
        int[] ints = new int[bytes.length / 2];
        for (int i = 0; i < (bytes.length / 2); ++i) {
            ints[i] = ByteConverter2.readUInt16(bytes, i * 2);
        }
        return ints;
    }

    protected void encodeInts(int[] ints, byte[] dst) {
        // Copies ints.length * 4 bytes to the start of dst, so dst must be at least that long.
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(ints), 0, ArrayHelper2.wrap(dst), 0, ints.length * 4);
    }

    /**
     * Writes 8 bytes per rational at offset i * 8, numerator first, so dst must hold
     * rationals.length * 8 bytes. It calls ByteConverter2 directly and DirectBinaryReader does not
     * override it, so it does not follow that class's byte order.
     */
    protected void encodeRationals(UnsignedRational[] rationals, byte[] dst) {
        for (int i = 0; i < rationals.length; ++i) {
            byte[] numerator = ByteConverter2.getBytesFromUInt32(rationals[i].getNumerator());
            byte[] denominator = ByteConverter2.getBytesFromUInt32(rationals[i].getDenominator());
            ArrayHelper3.blockCopy(ArrayHelper2.wrap(numerator), 0, ArrayHelper2.wrap(dst), i * 8, 4);
            ArrayHelper3.blockCopy(ArrayHelper2.wrap(denominator), 0, ArrayHelper2.wrap(dst), i * 8 + 4, 4);
        }
    }

    protected void encodeLongs(long[] longs, byte[] dst) {
        for (int i = 0; i < longs.length; ++i) {
            // Only the first four bytes of each converted value are copied, to offset 4 * i.
            byte[] data = ByteConverter2.getBytesFromUInt32(longs[i]);
            dst[4 * i + 0] = data[0];
            dst[4 * i + 1] = data[1];
            dst[4 * i + 2] = data[2];
            dst[4 * i + 3] = data[3];
        }
    }

    protected void encodeShorts(short[] shorts, byte[] dst) {
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(shorts), 0, ArrayHelper2.wrap(dst), 0, shorts.length * 2);
    }

    protected void encodeUnsignedShorts(int[] ints, byte[] dst) {
        for (int i = 0; i < ints.length; ++i) {
            // Two bytes per value, at offset 2 * i.
            byte[] data = ByteConverter2.getBytesFromUInt16(ints[i]);
            dst[i * 2 + 0] = data[0];
            dst[i * 2 + 1] = data[1];
        }
    }

    protected void encodeFloats(float[] floats, byte[] dst) {
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(floats), 0, ArrayHelper2.wrap(dst), 0, floats.length * 4);
    }

    protected void encodeDoubles(double[] doubles, byte[] dst) {
        ArrayHelper3.blockCopy(ArrayHelper2.wrap(doubles), 0, ArrayHelper2.wrap(dst), 0, doubles.length * 8);
    }
}
