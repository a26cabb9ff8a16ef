/*
 * Wraps a base stream as a write-only adapter: bulk writes go straight through, while reading,
 * seeking, positioning, resizing and single-byte writes throw InvalidOperationException.
 * Subclasses override copyFrom, and writeByte where needed, to encode data on its way to the base
 * stream.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shared.vendor.lib.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Implements stream without own buffer.
 */
public class PassThroughStream extends Stream 
{
    PassThroughStream(Stream baseStream) {
        this.baseStream = baseStream;
    }

    protected final Stream baseStream;

    @Override
    public void flush() {
    }

    /**
     * Flush and close do nothing, so closing this wrapper leaves the base stream open for its
     * owner.
     */
    @Override
    public void close() {
    }

    @Override
    public long seek(long offset, int origin) {
        throw new InvalidOperationException();
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    /**
     * Length and position report the base stream's values, not the count of bytes written through
     * this wrapper.
     */
    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition();
    }

    @Override
    public void setPosition(long position) {
        throw new InvalidOperationException();
    }

    @Override
    public void setLength(long length) {
        throw new InvalidOperationException();
    }

    @Override
    public int readByte() {
        throw new InvalidOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new InvalidOperationException();
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public void writeByte(byte b) {
        throw new InvalidOperationException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

    /**
     * The default copy moves the source unchanged into this stream through StreamHelper.
     */
    public void copyFrom(Stream source) {
        StreamHelper.copy(source, this);
    }
}
