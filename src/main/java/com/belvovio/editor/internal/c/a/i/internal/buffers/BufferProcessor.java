package com.belvovio.editor.internal.c.a.i.internal.buffers;

/**
 * Takes the output of an encoder (the LZW encoders of lzw2): the encoded bytes as they are made,
 * then the end of the data.
 */
public interface BufferProcessor {
    /** Takes the first count bytes of buffer (the array may be longer). */
    void write(byte[] buffer, int count);

    /** The data is complete; lastChar is the last value the encoder took. */
    void complete(int lastChar);
}
