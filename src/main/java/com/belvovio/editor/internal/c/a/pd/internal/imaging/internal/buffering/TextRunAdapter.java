package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.TextRun;

/**
 * Byte source over a decoding filter: each chunk is what one decode call of the filter gives.
 */
public class TextRunAdapter extends ChunkedByteReader {

    private final TextRun decoder;

    public TextRunAdapter(TextRun decoder) {
        if (decoder == null) {
            throw new ArgumentNullException("decoder");
        }
        this.decoder = decoder;
    }

    @Override
    protected boolean fillBuffer(byte[][] buffer) {
        return decoder.decode(buffer);
    }
}
