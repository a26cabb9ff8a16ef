/*
 * Stores floats as four bytes each, encoded and decoded by ByteConverter2, for stream-backed
 * collections. Every call seeks to its offset first and does its stream work under
 * lockObject(stream), with the instance lock held as well.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

class FloatSerializer extends ValueAccessor {
    /**
     * One static scratch buffer for all FloatSerializer instances; each method fills or reads it
     * while holding its locks.
     */
    private static final byte[] buffer = new byte[4];

    public synchronized Float readBoxed(Stream2 stream, long offset) {
        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            stream.read(buffer, 0, 4);
            return ByteConverter2.readSingle(buffer, 0);
        }
    }

    public synchronized float readFloat(Stream2 stream, long offset) {
        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            stream.read(buffer, 0, 4);
            return ByteConverter2.readSingle(buffer, 0);
        }
    }

    @Override
    public synchronized void readArray(Stream2 stream, long offset, Object sharedBuffer, int index, int length) {
        float[] typedBuffer = (float[])sharedBuffer;
        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            for (int i = 0; i < length; i++) {
                stream.read(buffer, 0, 4);
                typedBuffer[index++] = ByteConverter2.readSingle(buffer, 0);
            }
        }
    }

    public synchronized void writeBoxed(Float buffer0, Stream2 stream, long offset) {
        ByteConverter2.writeSingle(buffer0, buffer, 0);
        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            stream.write(buffer, 0, 4);
        }
    }

    public synchronized void writeFloat(float buffer0, Stream2 stream, long offset) {
        ByteConverter2.writeSingle(buffer0, buffer, 0);
        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            stream.write(buffer, 0, 4);
        }
    }

    @Override
    public synchronized void writeArray(Object sharedBuffer, long index, long length, Stream2 stream, long offset) {
        float[] typedBuffer = (float[])sharedBuffer;
        // With no source array, the buffer is zeroed once and the same 4 zero bytes are written
        // length times, so length 3 writes 12 zero bytes from offset.
        if (typedBuffer == null)
        {
            buffer[0] = buffer[1] = buffer[2] = buffer[3] = (byte)0x00;
        }

        synchronized (lockObject(stream)) {
            stream.setPosition(offset);
            for (long i = 0; i < length; i++) {
                if (typedBuffer != null) {
                    ByteConverter2.writeSingle(typedBuffer[(int) index++], buffer, 0);
                }
                stream.write(buffer, 0, 4);
            }
        }
    }

    /**
     * FixedSizeCollection spaces its elements by this size.
     */
    @Override
    public int getElementSize() {
       return 4;
    }

    @Override
    public void writeObject(Object item, Stream2 stream, long offset) {
        writeBoxed((Float)item, stream, offset);
    }

   @Override
    public Object readObject(Stream2 stream, long offset) {
        return readBoxed(stream, offset);
    }
}
