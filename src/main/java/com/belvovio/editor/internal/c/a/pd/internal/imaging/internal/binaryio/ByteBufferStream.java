/*
 * Adapts a ByteBuffer to the Stream2 interface, so reads, writes and seeks move the wrapped
 * buffer's own position, and the stream length is the buffer's limit. The buffer is held rather
 * than copied, so any other holder of it sees the same position changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.nio.ByteBuffer;

public class ByteBufferStream extends Stream2{
    private final ByteBuffer buffer;

    public ByteBufferStream(ByteBuffer buffer)
    {
        this.buffer = buffer;
    }

    @Override
    public boolean canRead()
    {
        return true;
    }

    @Override
    public boolean canSeek()
    {
        return true;
    }

    @Override
    public boolean canWrite()
    {
        // Writability follows the buffer, so a read-only buffer reports false.
        return !buffer.isReadOnly();
    }

    @Override
    public long getLength()
    {
        return buffer.limit();
    }

    @Override
    public long getPosition()
    {
        return buffer.position();
    }

    @Override
    public void setPosition(long value)
    {
        if (buffer.position() != value)
            buffer.position((int) value);
    }

    @Override
    public void flush()
    {
        // no op on byte buffer
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        // The count is clamped to the remaining bytes, e.g. 3 left with count 10 returns 3; at the
        // limit this returns 0, not -1.
        int read = Math.min(this.buffer.remaining(), count);
        this.buffer.get(buffer, offset, read);
        return read;
    }

    @Override
    public long seek(long offset, int origin)
    {
        // origin: 1 = from current position, 2 = from end, otherwise from start
        switch (origin)
        {
            case 1:
                offset += this.buffer.position();
                break;
            case 2:
                // For example, offset -4 from the end with limit 100 seeks to 96.
                offset += this.buffer.limit();
                break;
        }

        if (buffer.position() != offset)
            this.buffer.position((int) offset);

        return buffer.position();
    }

    @Override
    public void setLength(long value)
    {
        // ByteBuffer.limit pulls the position back to the new limit if it was past it.
        buffer.limit((int) value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // ByteBuffer.put throws if count exceeds the remaining space; it does not grow the buffer.
        this.buffer.put(buffer, offset, count);
    }
}
