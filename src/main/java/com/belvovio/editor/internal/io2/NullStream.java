package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * A stream with no content: reads always report the end, writes are discarded, and length and
 * position never leave 0, so it can stand in wherever a SeekableStream is required.
 */
class NullStream extends SeekableStream {

    public NullStream() {
    }

    /**
     * Returns always true
     */
    @Override
    public boolean canRead() {
        return true;
    }

    /**
     * Returns always true
     */
    @Override
    public boolean canSeek() {
        return true;
    }

    /**
     * Returns always true
     */
    @Override
    public boolean canWrite() {
        return true;
    }

    /**
     * Returns always 0
     */
    @Override
    public long getLength() {
        return 0;
    }

    /**
     * Returns always 0
     */
    @Override
    public long getPosition() {
        return 0;
    }

    /**
     * Always throws, the position cannot be set
     */
    @Override
    public void setPosition(long value) {
        // seek succeeds and returns 0 while setPosition throws, so callers that reposition through
        // seek work here and callers that use setPosition do not.
        throw new NotSupportedException("The NullStream does not support setPosition operation.");

    }

    /**
     * Nothing to do on flush
     */
    @Override
    public void flush() {
    }

    /**
     * Reads always 0 from the stream
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        return 0;
    }

    /**
     * Reads always -1 from the stream
     */
    @Override
    public int readByte() {
        return -1;
    }

    /**
     * Nothing to do on seek
     */
    @Override
    public long seek(long offset, int origin) {
        return 0;
    }

    /**
     * Nothing to do on setLength
     */
    @Override
    public void setLength(long value) {
    }

    /**
     * Nothing to do on write
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    /**
     * Nothing to do on writeByte
     */
    @Override
    public void writeByte(byte value) {
    }

}
