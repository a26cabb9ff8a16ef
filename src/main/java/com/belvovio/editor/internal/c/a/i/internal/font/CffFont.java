package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Where the bytes of a font come from (a file, an array in memory). The readers of a source share
 * one stream over them (they seek before reading) and close it when shouldCloseStream says so. The
 * offset is where this font's data starts in that stream (a font inside a TTC collection).
 */
public abstract class CffFont {
    private Stream stream;
    private long offset;

    public abstract InputStream openInputStream();

    abstract Stream openStream();

    /**
     * A source over the same bytes; the offset is not carried over.
     */
    public abstract Object copy();

    /**
     * Opened on first use, and again after a reader has closed it.
     */
    public Stream getStream() {
        if (stream == null || !stream.canRead()) {
            stream = openStream();
        }
        return stream;
    }

    /**
     * The source opened its stream itself, so a reader done with it may close it.
     */
    public boolean shouldCloseStream() {
        return true;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
