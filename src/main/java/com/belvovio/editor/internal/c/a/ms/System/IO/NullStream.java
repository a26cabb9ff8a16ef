package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Stream with no storage. It reports read, write and seek support, but reads return nothing,
 * writes are discarded, and length and position stay 0.
 */
class NullStream extends Stream {
    /**
     * Initializes a new instance of the {@link NullStream} class.
     *
     * @internal
     */
    public NullStream() {
    }

    /**
     * Initializes a new instance of the {@link NullStream} class.
     *
     * @param buffer Initial buffer, ignored.
     *               <remark>
     *               The buffer will NOT be used to create the stream (this means changes of the
     *               buffer content do not affect stream).
     *               </remark>
     * @internal
     */
    public NullStream(byte[] buffer) {
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead() {
        return true;
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     */
    @Override
    public boolean canSeek() {
        // Reports seeking as supported, so callers that test canSeek may go on to call seek, which
        // returns 0.
        return true;
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    @Override
    public boolean canWrite() {
        return true;
    }

    /**
     * Gets the length in bytes of the stream.
     */
    @Override
    public long getLength() {
        return 0;
    }

    /**
     * Get the current position of this stream
     */
    @Override
    public long getPosition() {
        return 0;
    }

    /**
     * Set the current position of this stream
     */
    @Override
    public void setPosition(long position) {
        // Moving the position always throws. Use seek instead, which never throws and leaves the
        // position at 0.
        throw new NotSupportedException("The NullStream does not support setPosition operation.");
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
     *
     * @param buffer The buffer to write data into.
     * @param offset The byte offset in buffer at which to begin writing data from the stream.
     * @param count  The maximum number of bytes to read.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes requested
     * if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Always 0, meaning end of stream, for any buffer, offset and count. The arguments are
        // never checked, so a null buffer also returns 0.
        return 0;
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if at the end of the stream.
     *
     * @return The unsigned byte cast to an Int32, or -1 if at the end of the stream.
     */
    @Override
    public int readByte() {
        // Always -1 (end of stream). It overrides the base readByte, so no one-byte buffer is
        // allocated.
        return -1;
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin A value of type {@link SeekOrigin} indicating the reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    @Override
    public long seek(long offset, int origin) {
        // The position stays 0 for every offset and origin. An origin outside SeekOrigin is not
        // rejected.
        return 0;
    }

    /**
     * Sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value) {
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
     *
     * @param buffer The buffer to write data from.
     * @param offset The zero-based byte offset in buffer from which to begin copying bytes to the stream.
     * @param count  The maximum number of bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream by one byte.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    public void writeByte(byte value) {
    }

    /**
     * Converts current stream to byte array.
     *
     * @return An empty byte array.
     */
    public byte[] toArray() {
        // A new empty array on each call, so a caller that changes it affects no other caller.
        return new byte[0];
    }
}
