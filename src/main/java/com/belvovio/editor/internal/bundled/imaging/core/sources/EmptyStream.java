/*
 * A stream of zero length that does nothing. It reports itself readable, seekable and writable,
 * but reads yield no data. Writes, flushes, and length and position changes are ignored, and
 * disposal has no effect, so the single shared instance in StreamSource can be handed out
 * repeatedly.
 */
package com.belvovio.editor.internal.bundled.imaging.core.sources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class EmptyStream extends Stream {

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
        return true;
    }

    @Override
    public long getLength()
    {
        return 0;
    }

    @Override
    public long getPosition()
    {
        return 0;
    }

    @Override
    public void setPosition(long position)
    {

    }

    @Override
    public void flush()
    {

    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        // Returns 0, meaning no bytes were read, and leaves the buffer untouched.
        return 0;
    }

    @Override
    public int readByte()
    {
        // -1 is the end-of-stream result for a single-byte read, consistent with a length of 0.
        return -1;
    }

    @Override
    public long seek(long offset, int origin)
    {
        // Every seek reports position 0, whatever the offset and origin.
        return 0;
    }

    @Override
    public void setLength(long value)
    {

    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {

    }

    @Override
    public void writeByte(byte value)
    {

    }

    @Override
    public void dispose()
    {

    }

    @Override
    protected void dispose(boolean disposing)
    {

    }
}
