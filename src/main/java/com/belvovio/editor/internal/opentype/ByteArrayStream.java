package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Font resource held in memory: each getSource opens a new stream over the same bytes.
 */
public class ByteArrayStream extends FontResource {
    private final byte[] data;

    public ByteArrayStream(byte[] data) {
        this.data = data;
    }

    @Override
    public SeekableStream getSource() {
        return new MemoryStream2(this.data);
    }

    @Override
    public Object getContent() {
        // Returns a new instance over the same bytes, as NameObject does for its file name.
        return new ByteArrayStream(this.data);
    }
}
