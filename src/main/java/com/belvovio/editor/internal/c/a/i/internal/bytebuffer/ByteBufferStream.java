/*
 * Adapts a java.nio ByteBuffer to the Stream API. Position, length, reads and writes map straight
 * onto the buffer's own position and limit, so this stream and any other holder of the buffer
 * share that state.
 */
package com.belvovio.editor.internal.c.a.i.internal.bytebuffer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.nio.ByteBuffer;

public class ByteBufferStream extends Stream {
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
        // Writable unless the wrapped buffer is read-only.
        return !buffer.isReadOnly();
    }

    @Override
    public long getLength()
    {
        // Length is the buffer's limit, not its capacity, and setLength moves that limit.
        return buffer.limit();
    }

    @Override
    public long getPosition()
    {
        return buffer.position();
    }

    @Override
    public void setPosition(long position)
    {
        if (buffer.position() != position)
        {
            // The long position is narrowed to int before it reaches the buffer.
            buffer.position((int) position);
        }
    }

    @Override
    public void flush()
    {
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        // Reads at most what remains before the limit, so at the limit it returns 0.
        int length = Math.min(this.buffer.remaining(), count);
        this.buffer.get(buffer, offset, length);
        return length;
    }

    @Override
    public long seek(long offset, int origin)
    {
        // origin 1 is relative to the current position, 2 to the end, anything else to the start
        switch (origin)
        {
            case 1:
                offset += buffer.position();
                break;

            case 2:
                offset += buffer.limit();
                break;

            default:
                break;
        }

        // The result is the new position: origin 2 with offset -4 on a limit of 100 moves the
        // position to 96.
        if (buffer.position() != offset)
        {
            buffer.position((int) offset);
        }

        return buffer.position();
    }

    @Override
    public void setLength(long value)
    {
        // Per ByteBuffer, a new limit below the current position also pulls the position back to
        // that limit.
        buffer.limit((int) value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // Writes at the current position; ByteBuffer.put throws if count exceeds the room left
        // before the limit.
        this.buffer.put(buffer, offset, count);
    }
}
