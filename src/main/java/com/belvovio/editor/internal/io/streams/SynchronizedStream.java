package com.belvovio.editor.internal.io.streams;

/**
 * Every call goes through one private lock, so calls made through this wrapper never interleave.
 * Each call is atomic on its own; a seek followed by a read can still be split by another thread.
 * Calls made directly on the wrapped stream bypass the lock.
 */
class SynchronizedStream extends Stream2 {
    private final Stream2 stream;
    private final Object lock;

    /**
     * Constructor.
     *
     * @param stream The stream to be wrapped.
     */
    SynchronizedStream(Stream2 stream) {
        // No null check here. A null stream fails with NullPointerException on the first call.
        this.stream = stream;
        // Each wrapper has its own lock, so two wrappers around the same stream do not exclude
        // each other.
        this.lock = new Object();
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead() {
        synchronized (lock) {
            return stream.canRead();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     */
    @Override
    public boolean canSeek() {
        synchronized (lock) {
            return stream.canSeek();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    @Override
    public boolean canWrite() {
        synchronized (lock) {
            return stream.canWrite();
        }
    }

    /**
     * Gets the length in bytes of the stream.
     */
    @Override
    public long getLength() {
        synchronized (lock) {
            return stream.getLength();
        }
    }

    /**
     * Gets the position within the current stream.
     */
    @Override
    public long getPosition() {
        synchronized (lock) {
            return stream.getPosition();
        }
    }

    @Override
    public void setPosition(long value) {
        synchronized (lock) {
            stream.setPosition(value);
        }
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        synchronized (lock) {
            stream.flush();
        }
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the
     * number of bytes read.
     *
     * @param array  An array of bytes.When this method returns, the buffer contains the specified byte array
     *               with the values between offset and (offset + count - 1) replaced by the bytes read from the current
     *               source.
     * @param offset The zero-based byte offset in array at which to begin storing the data read from the
     *               current stream.
     * @param count  The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes
     * requested if that many bytes are not currently available, or zero (0) if the end of the stream has
     * been reached.
     */
    @Override
    public int read(byte[] array, int offset, int count) {
        synchronized (lock) {
            return stream.read(array, offset, count);
        }
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1
     * if at the end of the stream.
     *
     * @return The unsigned byte cast to an Integer, or -1 if at the end of the stream.
     */
    @Override
    public int readByte() {
        synchronized (lock) {
            return stream.readByte();
        }
    }

    /**
     * Sets the position within the current stream to the specified value.
     *
     * @param offset The new position within the stream.This is relative to the loc origin parameter,
     *               and can be positive or negative.
     * @param loc    A value of type SeekOrigin indicating the reference point used to obtain the new position.
     */
    @Override
    public long seek(long offset, int loc) {
        synchronized (lock) {
            return stream.seek(offset, loc);
        }
    }

    /**
     * Sets the length of the current stream.
     */
    @Override
    public void setLength(long value) {
        synchronized (lock) {
            stream.setLength(value);
        }
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this
     * stream by the number of bytes written.
     *
     * @param array  An array of bytes.
     * @param offset The zero-based byte offset in array from which to begin copying bytes to the stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    @Override
    public void write(byte[] array, int offset, int count) {
        synchronized (lock) {
            stream.write(array, offset, count);
        }
    }

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream by one byte.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    public void writeByte(byte value) {
        synchronized (lock) {
            stream.writeByte(value);
        }
    }
}
