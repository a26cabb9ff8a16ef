/*
 * Zero-length stream that accepts every operation and does nothing: reads return 0 bytes, readByte
 * returns -1 as end of stream, writes and length or position changes are discarded, and position
 * and length stay 0.
 */
package com.belvovio.editor.internal.c.a.i.sources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class EmptyStream extends Stream {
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
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void setPosition(long value) {
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return 0;
    }

    /**
     * -1 signals end of stream, consistent with read returning 0 bytes.
     */
    @Override
    public int readByte() {
        return -1;
    }

    @Override
    public long seek(long offset, int origin) {
        return 0;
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
     * Nothing is held, so both dispose overloads are no-ops.
     */
    @Override
    public void dispose() {
    }

    @Override
    protected void dispose(boolean disposing) {
    }
}
