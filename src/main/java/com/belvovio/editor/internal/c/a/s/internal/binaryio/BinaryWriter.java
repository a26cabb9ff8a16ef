package com.belvovio.editor.internal.c.a.s.internal.binaryio;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.typeinfo.TypeSizes;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Writes to the stream in little-endian format.
 */
public class BinaryWriter implements ISyncRootProvider {
    private final StreamContainer2 stream;

    /**
     * Initializes a new instance of the {@code BinaryWriter} class.
     *
     * @param stream The stream.
     */
    public BinaryWriter(StreamContainer2 stream) {
        this.stream = stream;
    }

    @Override
    public final Object getSyncRoot() {
        return stream.getSyncRoot();
    }

    /**
     * Gets stream position.
     *
     * @return Current stream position.
     */
    public final long getPosition() {
        return this.stream.getPosition();
    }

    /**
     * Sets the position within the current stream to the specified value.
     *
     * @param position The new stream position.
     */
    public final void seek(long position) {
        stream.setPosition(position);
    }

    /**
     * Gets the stream associated with this {@code BinaryWriter}.
     *
     * @return The stream.
     */
    public StreamContainer2 getStream() {
        return stream;
    }

    /**
     * Writes region from byte array to output stream.
     *
     * @param data              The data to write.
     * @param startIndexInBytes The byte offset to start writing at.
     * @param countInBytes      The number of bytes to write.
     */
    public final void writeBytes(byte[] data, int startIndexInBytes, int countInBytes) {
        stream.writeRange(data, startIndexInBytes, countInBytes);
    }

    /**
     * Writes the bytes to output stream.
     *
     * @param data The data to write.
     */
    public final void writeBytes(final byte[] data) {
        stream.write(data);
    }

    /**
     * Writes byte array values as block of doubles to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeDoubles(double[] values) {
        byte[] data = new byte[values.length * TypeSizes.getSizeTable()[12]];
        encodeDoubles(values, data);
        stream.write(data);
    }

    /**
     * Writes byte array values as block of floats to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeFloats(float[] values) {
        byte[] data = new byte[values.length * 4];
        encodeFloats(values, data);
        stream.write(data);
    }

    /**
     * Writes byte array values as block of rationals to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeRationals(Rational3[] values) {
        for (int i = 0; i < values.length; i++) {
            Rational3 rt = values[i];
            byte[] bytes = new byte[4];
            byte[] denom = new byte[4];
            if (rt != null) {
                encodeLongs(new long[]{rt.getNumerator()}, bytes);
                encodeLongs(new long[]{rt.getDenominator()}, denom);
            }

            stream.write(bytes);
            stream.write(denom);
        }
    }

    public final void writeIntPairs(Rational2[] values) {
        for (int i = 0; i < values.length; i++) {
            Rational2 rt = values[i];
            byte[] bytes = new byte[4];
            byte[] denom = new byte[4];
            if (rt != null) {
                encodeInts(new int[]{rt.getNumerator()}, bytes);
                encodeInts(new int[]{rt.getDenominator()}, denom);
            }

            stream.write(bytes);
            stream.write(denom);
        }
    }

    /**
     * Writes new copy of byte array to output stream.
     *
     * @param values The values to write.
     */
    public final void writeBytesCopy(byte[] values) {
        byte[] temp = new byte[values.length];
        BufferCopy.copyBytes(values, 0, temp, 0, temp.length);
        stream.write(temp);
    }

    /**
     * Writes byte array values as block of int 32 s to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeInts(int[] values) {
        byte[] data = new byte[values.length * TypeSizes.getSizeTable()[9]];
        encodeInts(values, data);
        stream.write(data);
    }

    /**
     * Writes a short integer value to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param value The value to write.
     */
    public final void writeShort(short value) {
        writeShorts(new short[]{value});
    }

    /**
     * Writes byte array values as block of int 16 s to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeShorts(short[] values) {
        byte[] data = new byte[values.length * TypeSizes.getSizeTable()[8]];
        encodeShorts(values, data);
        stream.write(data);
    }

    /**
     * Writes int 32 to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param value The value to write.
     */
    public final void writeInt(int value) {
        writeInts(new int[]{value});
    }

    /**
     * Writes int 32 to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param value The value to write.
     */
    public final void writeLong(long value) {
        writeLongs(new long[]{value});
    }

    /**
     * Writes byte array values as block of int 32 s to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeLongs(long[] values) {
        byte[] data = new byte[values.length * TypeSizes.getSizeTable()[4]];
        encodeLongs(values, data);
        stream.write(data);
    }

    /**
     * Writes a unsigned short integer value to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param value The value to write.
     */
    public final void writeUInt16(int value) {
        writeUInt16s(new int[]{value});
    }

    /**
     * Writes byte array values as block of uint 16 s to output stream.
     * If big-endian mode specified, will reverse written value.
     *
     * @param values The values to write.
     */
    public final void writeUInt16s(int[] values) {
        byte[] data = new byte[values.length * TypeSizes.getSizeTable()[3]];
        encodeUInt16s(values, data);
        stream.write(data);
    }

    /**
     * Proceeds encoding for int 32 s.
     *
     * @param integers Array of int 32 s.
     * @param dest     The destination array.
     */
    protected void encodeInts(int[] integers, byte[] dest) {
        BufferCopy.copyIntsToBytes(integers, 0, dest, 0, integers.length * 4);
    }

    /**
     * Proceeds encoding for longs.
     *
     * @param longs Array of longs.
     * @param dest  The destination array.
     */
    protected void encodeLongs(long[] longs, byte[] dest) {
        for (int j = 0; j < longs.length; j++) {
            byte[] ints = ByteConverter2.getBytes(longs[j]);
            dest[j * 4 + 0] = ints[0];
            dest[j * 4 + 1] = ints[1];
            dest[j * 4 + 2] = ints[2];
            dest[j * 4 + 3] = ints[3];
        }
    }

    /**
     * Proceeds encoding for int 16 s.
     *
     * @param shorts The int 16 s.
     * @param dest   The destination array.
     */
    protected void encodeShorts(short[] shorts, byte[] dest) {
        BufferCopy.copyShortsToBytes(shorts, 0, dest, 0, shorts.length * 2);
    }

    /**
     * Proceeds encoding for unsigned ints.
     *
     * @param uints The unsigned ints.
     * @param dest  The destination array.
     */
    protected void encodeUInt16s(int[] uints, byte[] dest) {
        for (int j = 0; j < uints.length; j++) {
            byte[] uInt16 = ByteConverter2.getBytes(uints[j]);
            dest[j * 2 + 0] = uInt16[0];
            dest[j * 2 + 1] = uInt16[1];
        }
    }

    /**
     * Proceeds encoding for floats.
     *
     * @param floats The floats.
     * @param dest   The destination array.
     */
    protected void encodeFloats(float[] floats, byte[] dest) {
        BufferCopy.copyFloatsToBytes(floats, 0, dest, 0, floats.length * 4);
    }

    /**
     * Proceeds encoding for doubles.
     *
     * @param doubles The doubles.
     * @param dest    The destination array.
     */
    protected void encodeDoubles(double[] doubles, byte[] dest) {
        BufferCopy.copyDoublesToBytes(doubles, 0, dest, 0, doubles.length * 8);
    }
}
