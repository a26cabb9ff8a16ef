/*
 * Serves as an abstract Stream that wraps a base Stream and forwards seek, length, position,
 * flush, close and dispose to it. Reads and writes throw NotSupportedException here, so each
 * subclass opens only the direction it supports. writeByte goes through write, so it takes on
 * whichever write the subclass overrides.
 */
package com.belvovio.editor.utils.streams;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.utils.common.ArrayConverter;

import java.io.Closeable;

public abstract class DelegatingStream extends Stream implements Closeable
{
    /**
     * Base stream.
     */
    protected Stream baseStream;

    /**
     * The constructor is package-private, so only classes in this package can extend
     * DelegatingStream.
     */
    DelegatingStream(Stream baseStream)
    {
        this.baseStream = baseStream;
    }

    public byte[] toBytes()
    {
        // Hands the base stream's InputStream view to ArrayConverter to collect its bytes.
        return ArrayConverter.toByteArray(baseStream.toInputStream());
    }

    @Override
    public void flush()
    {
        this.baseStream.flush();
    }

    @Override
    public long seek(long offset, int origin)
    {
        return this.baseStream.seek(offset, origin);
    }

    @Override
    public boolean canSeek()
    {
        return this.baseStream.canSeek();
    }

    @Override
    public long getLength()
    {
        return this.baseStream.getLength();
    }

    @Override
    public void setLength(long value)
    {
        this.baseStream.setLength(value);
    }

    @Override
    public long getPosition()
    {
        return this.baseStream.getPosition();
    }

    @Override
    public void setPosition(long value)
    {
        this.baseStream.setPosition(value);
    }

    @Override
    public int read(byte[] buffer, final int offset, final int count)
    {
        // Left unsupported here; ReadOnlyStream overrides this to read from the base stream.
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] buffer, final int offset, final int count)
    {
        throw new NotSupportedException();
    }
    
    @Override
    public void writeByte(byte value)
    {
        byte[] buffer = new byte[] { value };
        // With no override of write this throws NotSupportedException, as ReadOnlyStream does.
        this.write(buffer, 0, 1);
    }

    @Override
    protected void dispose(boolean disposing)
    {
        // A call with false releases nothing. Only true closes and disposes the base stream.
        if (!disposing)
        {
            return;
        }
        this.baseStream.close();
        this.baseStream.dispose();
    }

    /**
     * Releases the resources used by the base stream and by this {@link Stream}.
     */
    @Override
    public void dispose()
    {
        // The base stream is released before the superclass dispose runs.
        this.baseStream.close();
        this.baseStream.dispose();
        super.dispose();

    }

    @Override
    public void close()
    {
        this.baseStream.close();
        super.close();
    }

}
