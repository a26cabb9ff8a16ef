package com.belvovio.editor.internal.c.a.pd.internal.compression;

/**
 * Allows counting of the number of bytes read and/or written.
 */
class CountingStream extends com.belvovio.editor.internal.c.a.ms.System.IO.Stream {

    /**
     * Every call is forwarded to the wrapped stream, and dispose closes it, so this wrapper owns
     * it.
     */
    private com.belvovio.editor.internal.c.a.ms.System.IO.Stream baseStream;
    private long written;
    private long bytesRead;

    /**
     * Initializes a new instance of the {@code CountingStream} class.
     *
     * @param baseStream The base stream for this CountingStream.
     */
    public CountingStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream baseStream) {

        this.baseStream = baseStream;
    }

    /**
     * Gets the number of bytes written.
     *
     * @return The number of bytes written.
     */
    public long getWritten() {

        return this.written;
    }

    /**
     * Discards the written bytes count.
     *
     * @param count The count to discard.
     */
    public void discardWritten(long count) {

        // Callers must not discard more than has been written. With written at 10, discarding 12
        // throws.
        this.written -= count;
        if (this.written < 0) {
            throw new com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2();
        }

        // If the base stream is itself a CountingStream, the same discard is passed down so that
        // every counter in a chain stays in step. Otherwise the chain ends here.
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(baseStream,
                CountingStream
                        .class) ==
                null) {
            return;
        } else {
            ((CountingStream) baseStream).discardWritten(count);
        }
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the number of
     * bytes read.
     *
     * @param buffer A byte array. When this method returns, the buffer contains the specified byte array with the
     * values between offset and (offset + count - 1) replaced by the bytes read from the current source.
     * @param offset The byte offset in buffer at which to begin storing the data read from the current stream.
     * @param count The maximum number of bytes to read.
     * @return The total number of bytes read into the buffer.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {

        // Only the number the base stream reports as read is counted, not the requested count.
        int result = baseStream.read(buffer, offset, count);
        bytesRead += result;
        return result;
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this stream by the
     * number of bytes written.
     *
     * @param buffer A byte array. This method copies ‘count’ bytes from buffer to the current stream.
     * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count The number of bytes to be written to the current stream.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {

        // written advances only after the base write returns, so a write that throws is not
        // counted.
        baseStream.write(buffer, offset, count);
        written += count;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return {@code true} if the stream supports reading; otherwise, {@code false}.
     */
    @Override
    public boolean canRead() {

        return baseStream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return {@code true} if the stream supports seeking; otherwise, {@code false}.
     */
    @Override
    public boolean canSeek() {

        return baseStream.canSeek();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return {@code true} if the stream supports writing; otherwise, {@code false}.
     */
    @Override
    public boolean canWrite() {

        return baseStream.canWrite();
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {

        baseStream.flush();
    }

    /**
     * Closes the base stream.
     */
    @Override
    public void dispose() {

        // Disposing the counter also closes the wrapped stream, so the base stream must not be
        // used afterwards.
        baseStream.close();
    }

    /**
     * When overridden in a derived class, gets the length in bytes of the stream.
     *
     * @return A long value representing the length of the stream in bytes.
     */
    @Override
    public long getLength() {

        return baseStream.getLength();
    }

    /**
     * When overridden in a derived class, gets or sets the position within the current stream.
     *
     * @return The current position within the stream.
     */
    @Override
    public long getPosition() {

        return baseStream.getPosition();
    }

    /**
     * When overridden in a derived class, gets or sets the position within the current stream.
     *
     * @param value The current position within the stream.
     */
    @Override
    public void setPosition(long value) {

        // seek relative to the start of the stream
        baseStream.seek(value, 0);
    }

    /**
     * When overridden in a derived class, sets the position within the current stream.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin The reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    @Override
    public long seek(long offset, int origin) {

        // Seeking moves the base stream but leaves the read and write counters unchanged. They
        // count transferred bytes, not position.
        return baseStream.seek(offset, origin);
    }

    /**
     * When overridden in a derived class, sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value) {

        baseStream.setLength(value);
    }
}
