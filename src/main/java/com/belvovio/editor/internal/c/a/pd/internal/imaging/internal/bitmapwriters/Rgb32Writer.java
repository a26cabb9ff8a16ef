package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 32 bit per pixel values
 */
public class Rgb32Writer extends RowDecoder
{
    /**
     * Initializes new instance of writer
     *
     * @param header bitmap header object
     * @param data source data
     */
    public Rgb32Writer(BitmapHeader header, StreamContainer2 data)
    {
        super(header, data, null);
    }

    /**
     * Fills the padded row with data
     *
     * @param row row bytes to be filled
     * @param argb input pixels
     * @param bounds bounds
     * @param rowInfo current row information
     */
    @Override
    protected void fillRow(byte[] row, int[] argb, Rectangle2 bounds, RowInfo rowInfo)
    {
        int offset = 0; // current offset in input data
        // All width * height pixels are written back to back at 4 bytes each, with no per-row
        // stride, so row needs at least 4 * width * height bytes.
        int pixels = bounds.getWidth() * bounds.getHeight();
        for (int i = 0, x = 0; x < pixels; x++, i += 4)
        {
            int srcValue = argb[offset++];
            // Little-endian byte order, e.g. 0xFF102030 is written as 30 20 10 FF.
            row[i] = (byte) (srcValue & 255);
            row[i + 1] = (byte) ((srcValue >> 8) & 255);
            row[i + 2] = (byte) ((srcValue >> 16) & 255);
            // No mask is needed because the byte cast keeps only the low 8 bits.
            row[i + 3] = (byte) (srcValue >> 24);
        }
    }
}
