/*
 * Blob handler over a caller-supplied seekable stream, which it rewinds before every full read and
 * every new wrapper. getData reads the stream once and caches the bytes. getStream hands out at
 * most one undisposed DelegatingStream at a time over the same source.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams3.DelegatingStream;

public class StreamDataSource implements BlobHandler {
    private final SeekableStream source;
    private byte[] cachedBytes;
    private DelegatingStream openedStream;

    public StreamDataSource(SeekableStream sourceStream) {
        if (sourceStream == null) {
            throw new ArgumentNullException("sourceStream");
        }
        // Seekability is required up front because every read starts with a seek on the source.
        if (!sourceStream.canSeek()) {
            throw new ArgumentException("Stream should be seekable", "sourceStream");
        }
        source = sourceStream;
    }

    @Override
    public final byte[] getData() {
        if (cachedBytes == null) {
            rewind();

            cachedBytes = StreamUtils.readAllBytes(source);
        }
        return cachedBytes;
    }

    @Override
    public final SeekableStream getStream() {
        // A second wrapper opened while the first is still undisposed would share the source
        // position, so it is refused.
        if (openedStream != null && !openedStream.isDisposed()) {
            throw new InvalidOperationException("Stream is already opened and not closed");
        }
        rewind();
        openedStream = new DelegatingStream(source);
        return openedStream;
    }

    @Override
    public final long getSize() {
        // Stays 0 until getData has cached the bytes.
        return TypeHelper.toLongChecked(cachedBytes == null ? 0 : cachedBytes.length, 9);
    }

    @Override
    public final void dispose() {
        // Disposes only a still-open wrapper and clears the reference so getStream can open a new
        // one.
        if (openedStream != null && !openedStream.isDisposed()) {
            openedStream.dispose();
        }
        openedStream = null;
    }

    private void rewind() {
        source.seek(0L, 0);
    }
}
