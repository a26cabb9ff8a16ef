/*
 * Wraps a byte array as font data: toStream opens a memory stream over it, and length gives its
 * size, or 0 when the array is null.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ByteReader extends com.belvovio.editor.internal.c.a.i.internal.fonts2.BinaryData {
    private final byte[] data;

    public byte[] getData() {
        return data;
    }

    private boolean readOnly;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    /**
     * readOnly stays false with the one-argument constructor; isReadOnly reports the value set
     * here.
     */
    public ByteReader(byte[] data, boolean readOnly) {
        this.data = data;
        this.readOnly = readOnly;
    }

    @Override
    public Stream toStream() {
        return new MemoryStream(getData());
    }

    @Override
    public int length() {
        // isEmpty is true when the array is non-null, so this returns 0 only for null data.
        if (!(isEmpty()))
            return 0;
        return getData().length;
    }

    // True when data is present
    @Override
    public boolean isEmpty() {
        return getData() != null;
    }

    final boolean isReadOnly() {
        return readOnly;
    }
}
