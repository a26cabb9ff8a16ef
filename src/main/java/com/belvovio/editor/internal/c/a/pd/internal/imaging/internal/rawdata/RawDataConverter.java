package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Works on the raw sample bytes of one strip or tile in place (undoes the horizontal predictor,
 * inverts min-is-white samples), limited to a region of the image. The data may arrive in pieces:
 * a pixel split between two calls is kept pending until the next call completes it.
 */
public interface RawDataConverter
{
    /**
     * Gets the number of bytes received so far (skipped, pending and converted bytes alike).
     */
    int getPosition();

    /**
     * Gets a value indicating whether the position has passed the last row of the image.
     */
    boolean isAtEnd();

    /**
     * Gets the byte step factor applied after each run of pixels (the samples per pixel value set
     * by the codec; 0 until set).
     */
    int getStride();

    void setStride(int value);

    /**
     * Appends a converter to the chain; it sees the same input bytes after this one.
     */
    void setDelegate(RawDataConverter next);

    /**
     * Moves to the pixel (x, y) of the image; the next bytes belong to that pixel.
     */
    void setPosition(int x, int y);

    /**
     * Moves to the beginning of the row; the rows above the region are skipped from there.
     */
    void seek(int row);

    /**
     * Converts the first count bytes of data.
     *
     * @param xMax The number of region pixels the caller wants at most.
     * @param outputCursor [0] holds the region pixels converted so far, advanced by this call.
     */
    void decode(ByteRasterBuffer data, long count, int xMax, int[] outputCursor);

    void decode(byte[] data, int count, int xMax, int[] outputCursor);

    /**
     * Converts the pixels still pending from the previous call, when they make at least one pixel.
     */
    void decodePending(int xMax, int[] outputCursor);
}
