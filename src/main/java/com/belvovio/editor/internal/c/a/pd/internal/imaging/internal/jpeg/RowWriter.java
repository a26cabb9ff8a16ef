package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * Moves the rows of one component between byte arrays and the component's raster, one row per
 * call.
 */
public interface RowWriter {
    /**
     * Copies length pixels of the raster's current row into bytes at offset, then moves to the
     * next row.
     */
    void writeRow(byte[] bytes, int offset, int length, int depth);

    /**
     * The other direction: copies length pixels of bytes, from offset on, into the raster's
     * current row, then moves to the next row.
     */
    void writeRowReversed(byte[] bytes, int offset, int length, int depth);
}
