/*
 * Blob handler over a byte array held by reference: getData returns that same array, and each
 * getStream call wraps it in a new memory stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.datasources;

import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class ByteArrayDataSource implements BlobHandler {
    private final byte[] bytes;

    public ByteArrayDataSource(byte[] data) {
        bytes = data;
    }

    @Override
    public final byte[] getData() {
        return bytes;
    }

    @Override
    public final SeekableStream getStream() {
        return new MemoryStream2(bytes);
    }

    @Override
    public final long getSize() {
        // A null array reports size 0.
        return TypeHelper.toLongChecked(bytes == null ? 0 : bytes.length, 9);
    }

    /**
     * Nothing is owned, so dispose does nothing.
     */
    @Override
    public final void dispose() {
    }
}
