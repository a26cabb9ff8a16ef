/*
 * Blob handler over a zip archive entry that either streams the entry directly or decodes it once
 * into a DecodedDataSource. Until load runs, getStream opens a fresh entry stream on each call and
 * getSize reports 0. After load, every call goes to the resolved source, which holds the data in
 * memory or in a temp file.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManagerOptions;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.ZipEntryStream;

public class ZipEntryDataSource implements BlobHandler {
    private final BlobManager.CanDownloadHandler options;
    private final BlobManagerOptions archiveContext;
    private final PartSource zipEntry;
    /**
     * Set by load; dispose leaves it set, so isUnloaded stays false afterwards.
     */
    private DecodedDataSource resolved;

    public ZipEntryDataSource(PartSource zipEntry, BlobManagerOptions storage,
            BlobManager.CanDownloadHandler options) {
        if (zipEntry == null) {
            throw new ArgumentNullException("zipEntry");
        }
        this.zipEntry = zipEntry;
        this.archiveContext = storage;
        this.options = options;
    }

    @Override
    public final byte[] getData() {
        if (resolved == null) {
            load();
        }
        return resolved.getData();
    }

    @Override
    public final SeekableStream getStream() {
        if (resolved != null) {
            return resolved.getStream();
        }
        // Each call opens a new entry stream wrapped with the default buffer size cast to int; the
        // caller must dispose it.
        return new ZipEntryStream(zipEntry.openStream(), (int) StreamUtils.DEFAULT_BUFFER_SIZE);
    }

    @Override
    public final long getSize() {
        return resolved == null ? 0L : resolved.getSize();
    }

    @Override
    public final void dispose() {
        if (resolved != null) {
            resolved.dispose();
        }
    }

    public final boolean isUnloaded() {
        return resolved == null;
    }

    public final void load() {
        PartStream stream = zipEntry.openStream();
        try {
            // resolve runs inside the try because the entry stream is disposed in finally, so all
            // reading from it has to finish before then.
            resolved = new DecodedDataSource(stream, archiveContext, options);
            resolved.resolve();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
