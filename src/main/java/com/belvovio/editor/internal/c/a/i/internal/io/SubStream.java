/*
 * Exposes a window of a base stream that starts at the base position taken at construction,
 * shifting positions by that start.
 */
package com.belvovio.editor.internal.c.a.i.internal.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SubStream extends Stream
{
    private final Stream baseStream;
    private final long fixedLength;
    private final long startOffset;

    public SubStream(Stream baseStream, long length) {
        this.baseStream = baseStream;
        this.fixedLength = length;
        // The base stream must already sit at the window's start when this object is built.
        this.startOffset = baseStream.getPosition();
    }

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
        // A length of zero or less means the window runs to the end of the base stream.
        return fixedLength <= 0 ? (baseStream.getLength() - startOffset) : fixedLength;
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition() - startOffset;
    }

    @Override
    public void setPosition(long value) {
        baseStream.setPosition(value + startOffset);
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    /**
     * For origin 2 the target is counted from the window's length, not the base stream's.
     */
    @Override
    public long seek(long offset, int origin) {
        // origin: 0 - begin, 1 - current, 2 - end
        switch (origin)
        {
            case 0:
                setPosition(offset);
                break;
            case 1:
                setPosition(getPosition() + offset);
                break;
            case 2:
                setPosition(getLength() + offset);
                break;
            default:
                throw new NotSupportedException();
        }
        return getPosition();
    }

    @Override
    public void setLength(long value) {
        // Only an open-ended window may be resized, and the base length is set past the start
        // offset.
        if(fixedLength > 0)
            throw new NotSupportedException("This operation is not supported in fixed size stream.");

        baseStream.setLength(value + startOffset);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Clamps reads to the window: with length 100, position 90 and count 20, only 10 bytes are
        // requested.
        if(getPosition() + count > getLength())
            count = (int)(getLength() - getPosition());

        return baseStream.read(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

}
