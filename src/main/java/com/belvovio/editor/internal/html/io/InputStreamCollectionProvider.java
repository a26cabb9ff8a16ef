/*
 * Keeps all stream traffic in memory. The constructor copies each caller-supplied input stream
 * into a memory buffer, and each getStream call appends a new empty buffer to the same list.
 * syncSources then refills the caller's collection with readers over every buffer. The buffers
 * live until dispose.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class InputStreamCollectionProvider implements ICreateStreamProvider
{
    /**
     * Used as source and target streams.
     */
    private final Collection<InputStream> streams;

    /**
     * In-memory copies of the source streams, followed by the streams created by this provider.
     */
    public List<MemoryStream2> buffers = new ArrayList<>();

    public InputStreamCollectionProvider(final Collection<InputStream> streams) throws IOException
    {
        this.streams = streams;

        for (InputStream stream : this.streams)
        {
            // The copy is sized from available() and filled by a single read call, so it holds
            // whatever that call returns, and the source stream is left advanced.
            byte[] byteArray = new byte[stream.available()];
            stream.read(byteArray);
            buffers.add(new MemoryStream2(byteArray));
        }
    }

    public void syncSources()
    {
        // Clearing first means the caller's collection ends up holding, in list order, the copied
        // sources followed by every stream created through getStream.
        this.streams.clear();
        for (MemoryStream2 ms : buffers)
        {
            ms.seek(0, 0);
            this.streams.add(new ByteArrayInputStream(ms.getBuffer()));
        }
    }

    @Override
    public ManagedStream getStream(final String defaultFileName, final String defaultFileExtension)
    {
        MemoryStream2 memoryStream = new MemoryStream2();
        // The name and extension are ignored; adding the buffer to the list is what lets
        // syncSources later expose the bytes written to it.
        buffers.add(memoryStream);
        return ManagedStream.create(memoryStream);
    }

    @Override
    public ManagedStream getStream(final String defaultFileName, final String defaultFileExtension, final int pageNumber)
    {
        MemoryStream2 memoryStream = new MemoryStream2();
        buffers.add(memoryStream);
        return ManagedStream.create(memoryStream);
    }

    /**
     * Leaves the stream open so its buffer can still be read by syncSources; buffers are released
     * only in dispose.
     */
    @Override
    public void releaseStream(final ManagedStream stream)
    {
    }

    @Override
    public void dispose()
    {
        for (MemoryStream2 ms : buffers)
        {
            // A failure on one buffer is swallowed so the remaining buffers are still disposed.
            try {
                ms.dispose();
            } catch (Exception ex) {}
        }
    }

}
