package com.belvovio.editor.internal.c.a.pd.internal.reader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sizes.ElementSizes;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;

import java.util.Arrays;

/**
 * Contains utils for writing binary data.
 */
public class DataWriter implements ISyncRootProvider {
    /**
     * Stream container.
     */
    private final StreamContainer2 stream;

    /**
     * Initializes a new instance of the {@link DataWriter} class.
     *
     * @param stream Stream container.
     */
    public DataWriter(StreamContainer2 stream) {
        this.stream = stream;
    }

    /**
     * Gets the object that can be used to synchronize access.
     */
    @Override
    public Object getSyncRoot() {
        // Returns the stream's own lock object. Callers that synchronize on it exclude everyone
        // else who uses the same stream.
        return this.stream.getSyncRoot();
    }

    /**
     * Gets the position.
     *
     * @return Position.
     */
    public long getPosition() {
        return this.stream.getPosition();
    }

    /**
     * Sets the position.
     *
     * @param value Position value.
     */
    public void setPosition(long value) {
        // Moves the underlying stream directly. The writer keeps no position of its own.
        this.stream.setPosition(value);
    }

    /**
     * Writes block of bytes from buffer to stream.
     *
     * @param buffer       The Buffer.
     * @param bufferOffset Buffer offset.
     * @param bufferSize   Buffer size.
     */
    public void writeBytesRange(byte[] buffer, int bufferOffset, int bufferSize) {
        this.stream.write(buffer, bufferOffset, bufferSize);
    }

    /**
     * Writes bytes array to stream.
     *
     * @param buffer The Buffer.
     */
    public void writeBytes(byte[] buffer) {
        this.stream.write(buffer);
    }

    /**
     * Writes double value to stream.
     *
     * @param value The value.
     */
    public void writeDouble(double value) {
        // Single values are wrapped in one-element arrays so that they go through the overridable
        // encode methods. This is how BigEndianDataWriter changes the byte order of every write.
        this.writeDoubles(new double[]
        {
                value
        });
    }

    /**
     * Writes double values to stream.
     *
     * @param value The value.
     */
    public void writeDoubles(double[] value) {
        // Each array method encodes into one buffer and issues one stream write. An empty array
        // gives a zero-length write.
        final byte[] buffer = new byte[value.length * ElementSizes.getSizes()[12]];
        this.encodeDoubles(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Writes float value to stream.
     *
     * @param value The value.
     */
    public void writeFloat(float value) {
        this.writeFloats(new float[]
        {
                value
        });
    }

    /**
     * Writes float values to stream.
     *
     * @param value The value.
     */
    public void writeFloats(float[] value) {
        // A Java float is 4 bytes, so for example 3 floats give a 12-byte buffer.
        final byte[] buffer = new byte[value.length * 4];
        this.encodeFloats(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Writes single rational to stream.
     *
     * @param value The value.
     */
    public void writeRational(Rational2 value) {
        this.writeRationals(new Rational2[]
        {
                value
        });
    }

    /**
     * Writes signed rational to stream.
     *
     * @param value The value.
     */
    public void writeSignedRational(IntegerRational value) {
        this.writeSignedRationals(new IntegerRational[]
        {
                value
        });
    }

    /**
     * Writes a 32-bit Numerator, followed by a 32-bit Denominator.
     *
     * @param value The value.
     */
    public void writeRationals(Rational2[] value) {
        // The two 4-byte buffers are reused for every element, so each element writes 8 bytes: the
        // numerator, then the denominator.
        byte[] bufferLong = new byte[4];
        byte[] bufferNumerator = new byte[4];
        long[] longs = new long[1];
        for (int index = 0; index < value.length; index++) {
            Rational2 val = value[index];
            if (val != null) {
                longs[0] = val.getNumerator();
                this.encodeLongs(longs, bufferLong);
                longs[0] = val.getDenominator();
                this.encodeLongs(longs, bufferNumerator);
            } else {
                // A null element is written as 8 zero bytes. The zero fill is needed because the
                // reused buffers would otherwise still hold the previous element's values.
                Arrays.fill(bufferLong, (byte) 0);
                Arrays.fill(bufferNumerator, (byte) 0);
            }

            // The numerator must come before the denominator.
            this.stream.write(bufferLong);
            this.stream.write(bufferNumerator);
        }
    }

    /**
     * Writes a 32-bit signed Numerator, followed by a 32-bit signed Denominator.
     *
     * @param value The value.
     */
    public void writeSignedRationals(IntegerRational[] value) {
        // Same layout as writeRationals, but with signed 32-bit parts encoded through encodeInts.
        byte[] buffer = new byte[4];
        byte[] buffer2 = new byte[4];
        int[] ints = new int[1];
        for (int index = 0; index < value.length; index++) {
            IntegerRational val = value[index];
            if (val != null) {
                ints[0] = val.getNumerator();
                this.encodeInts(ints, buffer);
                ints[0] = val.getDenominator();
                this.encodeInts(ints, buffer2);
            } else {
                // A null element is written as 8 zero bytes. The zero fill clears values left in
                // the reused buffers by the previous element.
                Arrays.fill(buffer, (byte) 0);
                Arrays.fill(buffer2, (byte) 0);
            }

            this.stream.write(buffer);
            this.stream.write(buffer2);
        }
    }

    /**
     * Writes a single byte.
     *
     * @param value The value.
     */
    public void writeByte(byte value) {
        this.stream.write(new byte[]
                {
                        value
                });
    }

    /**
     * Writes array.
     *
     * @param value The value.
     */
    public void writeRawBytes(byte[] value) {
        this.stream.write(value);
    }

    /**
     * Writes a set of integers.
     *
     * @param value The value.
     */
    public void writeInts(int[] value) {
        final byte[] buffer = new byte[value.length * ElementSizes.getSizes()[9]];
        this.encodeInts(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Writes a short value.
     *
     * @param value The value.
     */
    public void writeShort(short value) {
        this.writeShorts(new short[]
        {
                value
        });
    }

    /**
     * Writes a set of shorts.
     *
     * @param value The short values.
     */
    public void writeShorts(short[] value) {
        final byte[] buffer = new byte[value.length * ElementSizes.getSizes()[8]];
        this.encodeShorts(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Writes a signed integer to stream.
     *
     * @param value Signed value.
     */
    public void writeInt(int value) {
        this.writeInts(new int[]
        {
                value
        });
    }

    /**
     * Writes a single byte.
     *
     * @param value The value.
     */
    public void writeSingleByte(byte value) {
        this.stream.write(new byte[]
        {
                value
        });
    }

    /**
     * Writes a long value to stream.
     *
     * @param value Signed value.
     */
    public void writeLong(long value) {
        this.writeLongs(new long[]
        {
                value
        });
    }

    /**
     * Writes block of long integers.
     *
     * @param value The values.
     */
    public void writeLongs(long[] value) {
        final byte[] buffer = new byte[value.length * ElementSizes.getSizes()[4]];
        this.encodeLongs(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Writes an integer as a short value.
     *
     * @param value The value.
     */
    public void writeIntAsShort(int value) {
        this.writeIntsAsShorts(new int[]
        {
                value
        });
    }

    /**
     * Writes integers as short values.
     *
     * @param value The values.
     */
    public void writeIntsAsShorts(int[] value) {
        final byte[] buffer = new byte[value.length * ElementSizes.getSizes()[3]];
        this.encodeIntsAsShorts(value, buffer);
        this.stream.write(buffer);
    }

    /**
     * Encodes the ints.
     *
     * @param ints   The ints.
     * @param buffer The buffer.
     */
    protected void encodeInts(int[] ints, byte[] buffer) {
        // Subclasses override the encode methods to change the byte order. The write methods only
        // size the buffers.
        PixelCopier.encoder.encodeInt32(ints, buffer);
    }

    /**
     * Encodes the rationals.
     *
     * @param rationals The rationals.
     * @param buffer    The buffer.
     */
    protected void encodeRationals(Rational2[] rationals, byte[] buffer) {
        // Each rational takes 8 bytes: the numerator at the offset and the denominator at offset +
        // 4. For example, index 2 starts at byte 16. A null element throws NullPointerException.
        for (int index = 0, bufferOffset = 0; index < rationals.length; index++, bufferOffset += 8) {
            BitConverter2.writeInt32(rationals[index].getNumerator(), buffer, bufferOffset);
            BitConverter2.writeInt32(rationals[index].getDenominator(), buffer, bufferOffset + 4);
        }
    }

    /**
     * Encodes the int64 entries.
     *
     * @param longs  The int64 entries.
     * @param buffer The output buffer.
     */
    protected void encodeLongs(long[] longs, byte[] buffer) {
        PixelCopier.encoder.encode(longs, buffer);
    }

    /**
     * Encodes the shorts.
     *
     * @param shorts The shorts.
     * @param buffer The buffer.
     */
    protected void encodeShorts(short[] shorts, byte[] buffer) {
        PixelCopier.encoder.encode(shorts, buffer);
    }

    /**
     * Encodes the ints as shorts.
     *
     * @param ints   The ints.
     * @param buffer The buffer.
     */
    protected void encodeIntsAsShorts(int[] ints, byte[] buffer) {
        PixelCopier.encoder.encode(ints, buffer);
    }

    /**
     * Encodes the floats.
     *
     * @param floats The floats.
     * @param buffer The buffer.
     */
    protected void encodeFloats(float[] floats, byte[] buffer) {
        PixelCopier.encoder.encode(floats, buffer);
    }

    /**
     * Encodes the doubles.
     *
     * @param doubles The doubles.
     * @param buffer  The buffer.
     */
    protected void encodeDoubles(double[] doubles, byte[] buffer) {
        PixelCopier.encoder.encode(doubles, buffer);
    }
}
