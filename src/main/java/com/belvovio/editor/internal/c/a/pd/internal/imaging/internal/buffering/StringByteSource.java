package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Byte source over a string: the whole string, encoded with the default encoding (the one the base
 * reader decodes strings with), is the one and only chunk.
 */
public class StringByteSource extends ChunkedByteReader {

    private byte[] data;

    public StringByteSource(String text) {
        if (text == null) {
            throw new ArgumentNullException("text");
        }
        data = TextEncoding.getDefault().getBytes(text);
    }

    @Override
    protected boolean fillBuffer(byte[][] buffer) {
        if (data == null || data.length == 0) {
            return false;
        }
        buffer[0] = data;
        data = null;
        return true;
    }
}
