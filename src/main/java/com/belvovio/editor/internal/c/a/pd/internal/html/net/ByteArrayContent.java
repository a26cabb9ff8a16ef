package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * A content held in a byte array.
 */
public class ByteArrayContent extends Content {
    private final byte[] content;
    private final int offset;
    private final int count;

    public ByteArrayContent(byte[] content) {
        this(content, 0, content.length);
    }

    public ByteArrayContent(byte[] content, int offset, int count) {
        if (content == null) {
            throw new IllegalArgumentException("content");
        }
        this.content = content;
        this.offset = offset;
        this.count = count;
    }

    /**
     * A new read-only stream over the bytes, so each call reads from the start.
     */
    @Override
    public Stream readAsStream() {
        return new MemoryStream2(content, offset, count, false);
    }

    @Override
    public byte[] readAsByteArray() {
        byte[] result = new byte[count];
        System.arraycopy(content, offset, result, 0, count);
        return result;
    }
}
