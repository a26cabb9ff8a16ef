package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 * One component's rows of a JPEG-LS scan. Each call moves the stream to its next row.
 */
public interface JpegLsRowStream {
    /**
     * Copies the stream's current row into buffer at offset (count samples).
     */
    void writeRow(byte[] buffer, int offset, int count, int bitsPerPixel);

    /**
     * Copies count samples from buffer at offset into the stream's current row.
     */
    void readRow(byte[] buffer, int offset, int count, int bitsPerPixel);
}
