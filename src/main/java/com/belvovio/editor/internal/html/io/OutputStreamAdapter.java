package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.InAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OutAttribute;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This adapter class can be used to map any java type OutputStream to a Stream.
 */
public class OutputStreamAdapter extends Stream
{

    private final OutputStream outputStream;

    /**
     * A write-only view. Reads, seeks and length changes throw NotSupportedException, and length
     * and position always report 0, so they cannot be used to count the bytes written.
     */
    public OutputStreamAdapter(OutputStream outputStream)
    {
        this.outputStream = outputStream;
    }


    @Override
    public boolean canRead()
    {
        return false;
    }


    @Override
    public boolean canSeek()
    {
        return false;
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
    public void setPosition(long value)
    {
        throw new NotSupportedException();
    }


    @Override
    public void flush()
    {
        try
        {
            this.outputStream.flush();
        }
        catch (final IOException e)
        {
            // The checked IOException is wrapped in the unchecked IOException2, keeping the
            // original as its cause, because the Stream overrides declare no checked exceptions.
            throw new IOException2(e.getMessage(), e);
        }
    }


    @Override
    public int read(final @InAttribute @OutAttribute byte[] b, final int off,
            final int len)
    {
        throw new NotSupportedException();
    }


    @Override
    public long seek(final long offset, final int origin)
    {
        throw new NotSupportedException();
    }


    @Override
    public void setLength(long value)
    {
        throw new NotSupportedException();
    }


    @Override
    public void write(byte[] b, int off, int len)
    {
        try
        {
            // off and len are passed through unchanged, so java.io.OutputStream does the range
            // check and throws IndexOutOfBoundsException when they are out of range.
            this.outputStream.write(b, off, len);
        }
        catch (final IOException e)
        {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
