/*
 * Write-only stream wrapper that passes write calls through to the wrapped stream and reports that
 * stream's length and position. Subclasses override write to encode data on the way through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class FilterStream extends Stream {
    protected Stream baseStream;

    public FilterStream(Stream stream) {
        baseStream = stream;
    }

    /**
     * Flush and close do nothing here, so they leave the wrapped stream untouched.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    /**
     * Reading, seeking, single-byte writes and setting the length or position all throw
     * InvalidOperationException2; canRead and canSeek report false to match.
     */
    @Override
    public long seek(long offset, int origin) {
        throw new InvalidOperationException2();
    }

    @Override
    public int readByte() {
        throw new InvalidOperationException2();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new InvalidOperationException2();
    }

    @Override
    public void writeByte(byte value) {
        throw new InvalidOperationException2();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public void setLength(long value) {
        throw new InvalidOperationException2();
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        throw new InvalidOperationException2();
    }
}
