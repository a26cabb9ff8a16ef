/*
 * Provides a read-only view over bytes, a Java InputStream or an existing Stream. Each constructor
 * ends in the Stream one. Reads go to the base stream, while writes still throw
 * NotSupportedException from DelegatingStream.
 */
package com.belvovio.editor.utils.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public class ReadOnlyStream extends DelegatingStream
{
    public ReadOnlyStream(byte[] bytes)
    {
        // Byte arrays are wrapped in a MemoryStream so they can be read like any other base
        // stream.
        this(new MemoryStream(bytes));
    }
    
    public ReadOnlyStream(InputStream in)
    {
        this(Stream.fromJava(in));
    }
    
    public ReadOnlyStream(Stream stream)
    {
        super(stream);
    }

    @Override
    public int read(byte[] bytes, final int offset, final int count)
    {
        return baseStream.read(bytes, offset, count);
    }

    @Override
    public boolean canRead()
    {
        return true;
    }

    @Override
    public boolean canWrite()
    {
        return false;
    }

}
