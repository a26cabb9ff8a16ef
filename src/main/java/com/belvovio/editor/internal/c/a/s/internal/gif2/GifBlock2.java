package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * A content block that GifImage2 writes after the header, in list order.
 */
public abstract interface GifBlock2 {
    /**
     * Writes the content of the block to the specified stream.
     *
     * @param stream The output stream.
     */
    public abstract void writeTo(SeekableStream stream);
}
