/*
 * Buffers input streams in memory and hands out new in-memory streams. Every MemoryStream2 is kept
 * in one list, so reset can replay them as sources and dispose can release them all.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MemoryStreamProvider implements ICreateStreamProvider {

    private final Collection<InputStream> sources;

    public List<MemoryStream2> memoryStreams = new ArrayList<MemoryStream2>();

    /**
     * Each source is read once into a buffer sized by its available() count and kept as a
     * MemoryStream2.
     */
    public MemoryStreamProvider(Collection<InputStream> sources) throws IOException {
        this.sources = sources;
        for (InputStream source : sources) {
            byte[] buffer = new byte[source.available()];
            source.read(buffer);
            this.memoryStreams.add(new MemoryStream2(buffer));
        }
    }

    /**
     * The sources collection must accept clear and add. It is rebuilt from every tracked stream,
     * including ones created by getStream.
     */
    public void reset() {
        this.sources.clear();
        for (MemoryStream2 memoryStream : memoryStreams) {
            memoryStream.seek(0L, 0);
            this.sources.add(new ByteArrayInputStream(memoryStream.toArray()));
        }
    }

    @Override
    public ManagedStream getStream(String name, String extension) {
        // The name and extension are ignored; each call adds a fresh empty stream to the list.
        MemoryStream2 memoryStream = new MemoryStream2();
        memoryStreams.add(memoryStream);
        return ManagedStream.create(memoryStream);
    }

    @Override
    public ManagedStream getStream(String name, String extension, int bufferSize) {
        MemoryStream2 memoryStream = new MemoryStream2();
        memoryStreams.add(memoryStream);
        return ManagedStream.create(memoryStream);
    }

    @Override
    public void releaseStream(ManagedStream stream) {
    }

    @Override
    public void dispose() {
        for (MemoryStream2 memoryStream : this.memoryStreams) {
            // Failures are swallowed, so one stream cannot stop the rest from being disposed.
            try {
                memoryStream.dispose();
            } catch (Exception ignored) {
            }
        }
    }
}
