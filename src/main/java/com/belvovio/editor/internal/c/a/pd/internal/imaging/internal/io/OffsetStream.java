/*
 * Presents part of a base stream as a stream of its own, starting where the base stood when this
 * object was built. Positions are shifted by that start, and the length is either the fixed length
 * or, when that is zero or less, the rest of the base. The base stream's position is shared, so
 * moving either stream moves both. Reads stop at the window's length. Writes go straight through
 * to the base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reduces source stream by start offset.
 */
public class OffsetStream extends Stream2 {

    private final Stream2 baseStream;
    private final long fixedLength;
    private final long startPosition;

    public OffsetStream(Stream2 baseStream, long fixedLength) {
        this.baseStream = baseStream;
        this.fixedLength = fixedLength;
        // The start is read once, so the base must already stand at the window start when this
        // constructor runs.
        this.startPosition = baseStream.getPosition();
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
        // Example: with a base length of 100 and a start of 30, a fixed length of 0 gives 70, and
        // a fixed length of 20 gives 20.
        return fixedLength <= 0 ? baseStream.getLength() - startPosition : fixedLength;
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition() - startPosition;
    }

    @Override
    public void setPosition(long value) {
        // Example: with a start of 30, `setPosition(5)` moves the base stream to 35.
        baseStream.setPosition(value + startPosition);
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public long seek(long offset, int seekOrigin) {
        // Origin: 0 = begin, 1 = current position, 2 = end.
        switch (seekOrigin) {
            case 0:
                setPosition(offset);
                break;
            case 1:
                setPosition(getPosition() + offset);
                break;
            case 2:
                // Example: with a length of 70 and an offset of -10, the new position is 60.
                setPosition(getLength() + offset);
                break;
            default:
                throw new NotSupportedException();
        }
        return getPosition();
    }

    @Override
    public void setLength(long value) {
        if (fixedLength > 0) {
            throw new NotSupportedException("This operation is not supported in fixed size stream.");
        }
        // The base stream is sized so that this window ends at `value`.
        baseStream.setLength(value + startPosition);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (getPosition() + count > getLength()) {
            // Example: at position 15 with a length of 20, a request for 10 bytes is cut to 5.
            count = (int) (getLength() - getPosition());
        }

        return baseStream.read(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }
}
