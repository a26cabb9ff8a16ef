/*
 * Blob handler backed by a file path: getData reads the whole file once and caches it, while
 * getStream opens a new file stream on every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;

public class StringDataSource implements BlobHandler {
    private final String value;
    private byte[] cachedBytes;

    public StringDataSource(String path) {
        value = path;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final byte[] getData() {
        if (cachedBytes == null) {
            cachedBytes = FileHelper.readAllBytes(value);
        }
        return cachedBytes;
    }

    @Override
    public final SeekableStream getStream() {
        // Opened with mode arguments 3 and 1; the caller must dispose the returned stream.
        return new FileStream2(value, 3, 1);
    }

    @Override
    public final long getSize() {
        // Stays 0 until getData has read the file.
        return TypeHelper.toLongChecked(cachedBytes == null ? 0 : cachedBytes.length, 9);
    }

    public final String getValue() {
        return value;
    }

    /**
     * Checks only that the path exists at the moment of the call; TempBackedDataSource uses this
     * to tell whether its temp file is still present.
     */
    public final boolean isEncodable() {
        return FileHelper.exists(value);
    }
}
