/*
 * Stream2 that always has zero length and position, reads nothing and discards writes, yet reports
 * read, seek and write support. StreamHolder shares one instance as its empty stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams3;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Empty stream that holds no data and ignores all writes.
 */
public class NullStream extends Stream2 {

    @Override
    public boolean canRead() {

        return true;
    }

    @Override
    public boolean canSeek() {

        return true;
    }

    @Override
    public boolean canWrite() {

        return true;
    }

    @Override
    public long getLength() {

        return 0L;
    }

    @Override
    public long getPosition() {

        return 0L;
    }

    @Override
    public void setPosition(long value) {
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {

        // Returns 0 bytes read and leaves the buffer untouched, so any read loop ends at once.
        return 0;
    }

    @Override
    public int readByte() {

        // -1 marks end of stream for single-byte reads.
        return -1;
    }

    @Override
    public long seek(long offset, int origin) {

        return 0L;
    }

    @Override
    public void setLength(long value) {
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    @Override
    public void writeByte(byte value) {
    }

    /**
     * Does nothing, so the shared instance stays usable after any holder is disposed.
     */
    @Override
    public void dispose() {
    }

    @Override
    protected void dispose(boolean disposing) {
    }
}
