/*
 * Abstract base stream that forwards every shown Stream operation unchanged to a wrapped stream.
 * Subclasses override only the calls they need to change. Position, length and capability flags
 * are those of the wrapped stream, and disposing the wrapper disposes it too.
 */
package com.belvovio.editor.internal.c.a.pd.internal.io2;

import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class DelegatingStream extends Stream {
    /**
     * Owned by this wrapper: dispose(true) disposes it.
     */
    private Stream baseStream;

    protected DelegatingStream(Stream baseStream) {
        // The constructor requires a non-null base stream, since every member below dereferences
        // it.
        Debug.assert_(baseStream != null);
        this.baseStream = baseStream;
    }

    /**
     * Capability flags are read from the base stream on each call, so they follow any change in
     * its state.
     */
    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition();
    }

    /**
     * No separate position is kept, so moving this stream's position moves the base stream's
     * position.
     */
    @Override
    public void setPosition(long value) {
        baseStream.setPosition(value);
    }

    @Override
    public int getReadTimeout() {
        return baseStream.getReadTimeout();
    }

    @Override
    public void setReadTimeout(int value) {
        baseStream.setReadTimeout(value);
    }

    @Override
    public boolean canTimeout() {
        return baseStream.canTimeout();
    }

    @Override
    public int getWriteTimeout() {
        return baseStream.getWriteTimeout();
    }

    @Override
    public void setWriteTimeout(int value) {
        baseStream.setWriteTimeout(value);
    }

    /**
     * Seeking is delegated, so the returned position is the base stream's.
     */
    @Override
    public long seek(long offset, int origin) {
        return baseStream.seek(offset, origin);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return baseStream.read(buffer, offset, count);
    }

    @Override
    public int readByte() {
        return baseStream.readByte();
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        baseStream.writeByte(value);
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            baseStream.dispose();
        }
        super.dispose(disposing);
    }
}
