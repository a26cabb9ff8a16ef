package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Font data held in a byte array. Each getStream call gives a new read-only stream over the array,
 * so the reader owns and closes it, and the source can be read again.
 */
public class MemoryByteStream extends ByteStream {
    private final byte[] data;

    public MemoryByteStream(byte[] data) {
        this.data = data;
    }

    @Override
    public Stream getStream() {
        return new MemoryStream(data, false);
    }

    @Override
    public boolean isOwned() {
        return true;
    }
}
