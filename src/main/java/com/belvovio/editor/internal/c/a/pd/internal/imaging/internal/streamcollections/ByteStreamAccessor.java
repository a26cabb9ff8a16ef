/*
 * Reads and writes single bytes or byte arrays at absolute positions of a Stream2. Each operation
 * seeks and then transfers data while holding the lock returned by lockObject(stream), so the seek
 * and the read or write stay paired when several threads share one stream. Single-byte writes go
 * through a one-byte scratch array owned by the accessor, which is why the write methods also
 * synchronize on the accessor itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.io.streams.Stream2;

class ByteStreamAccessor<T> extends ValueAccessor {
    public Byte readBoxed(Stream2 stream, long sourceIndex) {
        synchronized (lockObject(stream)) {
            stream.setPosition(sourceIndex);
            // The cast keeps only the low 8 bits of the int that readByte returns.
            return (byte)stream.readByte();
        }
    }

    public static byte readByte(Stream2 stream, long sourceIndex) {
        synchronized (lockObject(stream)) {
            stream.setPosition(sourceIndex);
            return (byte)stream.readByte();
        }
    }

    @Override
    public void readArray(Stream2 stream, long sourceIndex, Object result, int destinationIndex, int count) {
        byte[] bytes = (byte[])result;
        synchronized (lockObject(stream)) {
            stream.setPosition(sourceIndex);
            stream.read(bytes, destinationIndex, count);
        }
    }

    /**
     * Synchronizing on this guards the shared scratch buffer: two calls using different streams
     * hold different stream locks and would otherwise overwrite each other's byte.
     */
    public synchronized void writeBoxed(Byte value, Stream2 stream, long destination) {
        byte[] bytes = buffer;
        bytes[0] = value;

        synchronized (lockObject(stream)) {
            stream.setPosition(destination);
            stream.write(bytes, 0, 1);
        }
    }

    public synchronized void writeByte(byte value, Stream2 stream, long destination) {
        byte[] bytes = buffer;
        bytes[0] = value;

        synchronized (lockObject(stream)) {
            stream.setPosition(destination);
            stream.write(bytes, 0, 1);
        }
    }

    @Override
    public synchronized void writeArray(Object source, long sourceIndex, long count, Stream2 stream,
            long destinationIndex) {
        byte[] bytes = (byte[])source;

        synchronized (lockObject(stream)) {
            stream.setPosition(destinationIndex);

            // A null source writes zero bytes instead, one per call; for example count 3 writes
            // three zero bytes starting at destinationIndex.
            if (bytes != null) {
                stream.write(bytes, (int)sourceIndex, (int)count);
            } else {
                byte[] localBuffer = buffer;
                localBuffer[0] = 0;

                // write..
                for (long j = 0; j < count; j++) {
                    stream.write(localBuffer, 0, 1);
                }
            }
        }
    }

    /**
     * One-byte scratch array reused by every single-byte write of this instance, guarded by the
     * instance monitor.
     */
    private final byte[] buffer = new byte[1];

    @Override
    public int getElementSize() {
        // Positions are passed straight to setPosition, so each element takes exactly one byte of
        // the stream.
        return 1;
    }

    @Override
    public void writeObject(Object value, Stream2 stream, long destination) {
        this.writeBoxed((Byte)value, stream, destination);
    }

    @Override
    public Object readObject(Stream2 stream, long sourceIndex) {
        return this.readBoxed(stream, sourceIndex);
    }
}
