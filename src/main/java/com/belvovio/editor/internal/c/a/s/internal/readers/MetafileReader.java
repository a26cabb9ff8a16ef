/*
 * Base for the metafile readers: it holds the stream they read from and, on dispose, disposes that
 * stream when it is not null.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class MetafileReader implements IDisposable
{
    private SeekableStream stream;
    
    public MetafileReader(SeekableStream stream)
    {
        this.stream = stream;
    }
    
    public final SeekableStream getStream()
    {
        return stream;
    }
    
    @Override
    public final void dispose()
    {
        if (stream != null)
            stream.dispose();
    }
}
