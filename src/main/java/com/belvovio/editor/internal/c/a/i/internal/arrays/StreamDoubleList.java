/*
 * Reads and writes doubles at absolute stream offsets, eight bytes each, encoding and decoding
 * them through EndianConverter.ByteArrayReader. Each stream access holds the lock that getSyncLock
 * returns for the stream, and the methods that touch the buffer are also synchronized on the
 * instance. The value field is the fill double that writeArray writes when no source array is
 * given, and withValue and withDefault build a new accessor carrying a different fill value.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class StreamDoubleList extends ValueAccessor {

    /**
     * This buffer is static, so all instances of this class use the same eight bytes as scratch
     * space.
     */
    private static final byte[] buffer = new byte[8];

    private double value;

    public StreamDoubleList() {
    }

    public StreamDoubleList(double value) {
        this.value = value;
    }

    public synchronized Double readDouble(Stream stream, long offset) {

        synchronized (getSyncLock(stream)) {
            stream.setPosition(offset);
            stream.read(buffer, 0, 8);
            return EndianConverter.ByteArrayReader.getDouble(buffer, 0);
        }
    }

    @Override
    public synchronized void readArray(Stream stream, long offset, Object dst, int dstOffset, int count) {
        double[] arr = (double[]) dst;
        synchronized (getSyncLock(stream)) {
            stream.setPosition(offset);
            // One seek serves the whole loop, because each read moves the stream position on by
            // eight bytes; for example, offset 16 and count 3 read bytes 16 to 39 into
            // arr[dstOffset] to arr[dstOffset+2].
            for (int i = 0; i < count; i++, dstOffset++) {
                stream.read(buffer, 0, 8);
                arr[dstOffset] = EndianConverter.ByteArrayReader.getDouble(buffer, 0);
            }
        }
    }

    @Override
    public void writeValue(Object value, Stream stream, long offset) {
        writeDouble((Double) value, stream, offset);
    }

    @Override
    public synchronized void writeArray(Object src, long offset, long count, Stream stream, long dstOffset) {
        double[] arr = (double[]) src;
        // With no source array, the fill value is encoded once here, and the loop writes those
        // same eight bytes count times.
        if (arr == null) {
            EndianConverter.ByteArrayReader.putDouble(value, buffer, 0);
        }

        synchronized (getSyncLock(stream)) {
            stream.setPosition(dstOffset);
            // offset indexes the source array, while dstOffset is a byte position in the stream;
            // for example, offset 2 and count 2 write arr[2] and arr[3] to bytes dstOffset to
            // dstOffset+15.
            for (long i = 0; i < count; i++, offset++) {
                if (arr != null) {
                    EndianConverter.ByteArrayReader.putDouble(arr[(int) offset], buffer, 0);
                }

                stream.write(buffer, 0, 8);
            }
        }
    }

    public synchronized void writeDouble(Double value, Stream stream, long offset) {
        // Encoding happens before the stream lock is taken; value must not be null, because
        // doubleValue is called on it.
        EndianConverter.ByteArrayReader.putDouble(value.doubleValue(), buffer, 0);

        synchronized (getSyncLock(stream)) {
            stream.setPosition(offset);
            stream.write(buffer, 0, 8);
        }
    }

    @Override
    public int getSize() {
        return 8;
    }

    public ValueAccessor<Double> withValue(Double value) {
        return new StreamDoubleList(value);
    }

    @Override
    public ValueAccessor withDefault(Object value) {
        return withValue((Double) value);
    }

    @Override
    public Object readValue(Stream stream, long offset) {
        return readDouble(stream, offset);
    }
}
