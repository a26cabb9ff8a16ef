package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 16 bit per pixel values
 */
public class Rgb555Writer extends RowDecoder
{
    /**
     * Initializes new instance of writer
     *
     * @param header bitmap header object
     * @param data source data
     */
    public Rgb555Writer(BitmapHeader header, StreamContainer2 data)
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
        // offset runs on across rows, so argb must hold width * height values with no gaps, while
        // each output row restarts at y * stride.
        int offset = 0; // current offset in input data

        int height = bounds.getHeight();
        int width = bounds.getWidth();
        for (int y = 0; y < height; y++)
        {
            int i = y * rowInfo.getStride();
            for (int x = 0; x < width; x++)
            {
                int srcValue = argb[offset++];
                // The lowest byte goes to bits 0-4, the next byte to bits 5-9 and the third to
                // bits 10-14. The top byte is ignored.
                int alpha = srcValue & 0xff;
                int red = (srcValue >> 8) & 0xff;
                int green = (srcValue >> 16) & 0xff;

                // Scales 0..255 to 0..31 with rounding, e.g. 128 gives 15.56 + 0.5, truncated to
                // 16, and 255 gives 31.
                int pixelValue = (int) ((alpha / 255.0 * 31.0) + 0.5);
                int pixelValue2 = (int) ((red / 255.0 * 31.0) + 0.5);
                int pixelValue3 = (int) ((green / 255.0 * 31.0) + 0.5);

                int rgb = (pixelValue & 0x1F) | ((pixelValue2 & 0x1F) << 5) | ((pixelValue3 & 0x1F) << 10);
                // Two bytes per pixel, low byte first. Bit 15 is always 0.
                row[i++] = (byte) (rgb & 0x000000FF);
                row[i++] = (byte) ((rgb & 0x0000FF00) >> 8);
            }
        }
    }
}
