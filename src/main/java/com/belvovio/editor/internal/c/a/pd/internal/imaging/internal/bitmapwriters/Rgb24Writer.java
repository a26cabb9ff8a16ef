package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 24 bit per pixel values
 */
public class Rgb24Writer extends RowDecoder
{
    /**
     * Initializes new instance of writer
     *
     * @param header bitmap header object
     * @param data source data
     */
    public Rgb24Writer(BitmapHeader header, StreamContainer2 data)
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
        // offset runs on across rows, while i restarts at y * stride, so padding bytes between
        // rows are left untouched.
        int offset = 0; // current offset in input data

        int height = bounds.getHeight();
        int width = bounds.getWidth();
        for (int y = 0; y < height; y++)
        {
            int i = y * rowInfo.getStride();
            for (int x = 0; x < width; x++)
            {
                int pixelValue = argb[offset++];
                // Three bytes per pixel, lowest byte first, and the top byte is dropped, e.g.
                // 0xFF112233 is written as 33 22 11.
                row[i++] = (byte) (pixelValue & 0xFF);
                row[i++] = (byte) ((pixelValue >> 8) & 0xFF);
                row[i++] = (byte) ((pixelValue >> 16) & 0xFF);
            }
        }
    }
}
