package com.belvovio.editor.internal.c.a.s.internal.processing;

/**
 * Receives the encoded bytes of an image strip together with the progress in rows, so that the
 * receiver can close strips or blocks at row boundaries.
 */
public interface ByteSink
{
    /**
     * Takes the first count bytes of buffer.
     */
    void write(byte[] buffer, int count);

    /**
     * One more row is complete.
     */
    void flush();

    /**
     * count more rows are complete.
     */
    void consume(int count);
}
