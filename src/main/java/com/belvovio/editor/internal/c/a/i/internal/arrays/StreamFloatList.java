/*
 * Reads and writes floats at absolute stream offsets, four bytes each, encoding and decoding them
 * through EndianConverter.ByteArrayReader. Each stream access seeks and transfers bytes while
 * holding the lock that getSyncLock returns for the stream, and the methods that use the buffer
 * are synchronized on the instance. The value field is the fill float that writeArray writes when
 * there is no source array.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Doesn't lock byte buffer.
 *
 */
class StreamFloatList extends ValueAccessor {

    /**
     * This buffer is static, so every instance of this class shares these four scratch bytes.
     */
    private static final byte[] buffer = new byte[4];

    private float value;

    public StreamFloatList() {
    }

    public StreamFloatList(float value) {
        this.value = value;
    }

    public synchronized Float readFloat(Stream stream, long offset) {
       synchronized (getSyncLock(stream)) {
           stream.setPosition(offset);
           stream.read(buffer, 0, 4);

           return EndianConverter.ByteArrayReader.getFloat(buffer, 0);
       }
    }

    /**
     * Same as readFloat but returns a primitive float; index is used directly as a byte position,
     * not multiplied by four, so index 8 reads bytes 8 to 11.
     */
    public synchronized float readFloatAt(Stream stream, long index) {
        synchronized (getSyncLock(stream)) {
            stream.setPosition(index);
            stream.read(buffer, 0, 4);

            return EndianConverter.ByteArrayReader.getFloat(buffer, 0);
        }
    }

    @Override
    public synchronized void readArray(Stream stream, long offset, Object dst, int dstOffset, int count) {
        float[] arr = (float[]) dst;
        synchronized (getSyncLock(stream)) {
            stream.setPosition(offset);

            // After one seek, each read moves the stream position on by four bytes, which places
            // consecutive floats into consecutive dst slots.
            for (int i = 0; i < count; i++, dstOffset++) {
                stream.read(buffer, 0, 4);
                arr[dstOffset] = EndianConverter.ByteArrayReader.getFloat(buffer, 0);
            }
        }
    }

    @Override
    public void writeValue(Object value, Stream stream, long offset) {
        writeFloat((Float) value, stream, offset);
    }

    @Override
    public synchronized void writeArray(Object src, long offset, long count, Stream stream, long dstOffset) {
        float[] arr = (float[]) src;
        // With no source array, the fill value is encoded once here, and every pass of the loop
        // writes those same four bytes.
        if (arr == null) {
            EndianConverter.ByteArrayReader.putFloat(value, buffer, 0);
        }

        synchronized (getSyncLock(stream)) {
            stream.setPosition(dstOffset);

            // offset indexes the source array and moves in step with i; for example, offset 1 and
            // count 2 write arr[1] and arr[2] to bytes dstOffset to dstOffset+7.
            for (long i = 0; i < count; i++, offset++) {
                if (arr != null) {
                    EndianConverter.ByteArrayReader.putFloat(arr[(int) offset], buffer, 0);
                }

                stream.write(buffer, 0, 4);
            }
        }
    }

    public synchronized void writeFloat(Float value, Stream stream, long offset) {
        // value must not be null, because floatValue is called on it before the stream lock is
        // taken.
        EndianConverter.ByteArrayReader.putFloat(value.floatValue(), buffer, 0);

        synchronized (getSyncLock(stream)) {
            stream.setPosition(offset);

            stream.write(buffer, 0, 4);
        }
    }

    @Override
    public int getSize() {
        return 4;
    }

    public ValueAccessor<Float> withValue(Float value) {
        return new StreamFloatList(value);
    }

    /**
     * Returns a new accessor with the given fill float; an argument that is not a Float fails the
     * cast.
     */
    @Override
    public ValueAccessor withDefault(Object value) {
        return withValue((Float) value);
    }

    @Override
    public Object readValue(Stream stream, long offset) {
        return readFloat(stream, offset);
    }
}
