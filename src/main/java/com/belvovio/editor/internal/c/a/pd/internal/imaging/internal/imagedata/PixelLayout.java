package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata;

/**
 * The byte layout of an image's pixel buffer: the bytes of pixel data in a row, the padded row
 * size, and the size of the whole buffer.
 */
public final class PixelLayout {

    private final int rowLength;
    private final int rowStride;
    private final int totalLength;

    public PixelLayout(int rowLength, int rowStride, int totalLength) {
        this.rowLength = rowLength;
        this.rowStride = rowStride;
        this.totalLength = totalLength;
    }

    /**
     * The bytes of pixel data in one row, without the padding.
     */
    public int getRowLength() {
        return rowLength;
    }

    /**
     * The bytes from the start of one row to the start of the next.
     */
    public int getRowStride() {
        return rowStride;
    }

    public int getTotalLength() {
        return totalLength;
    }
}
