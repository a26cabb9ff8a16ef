package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Fills the row with 1 bit per pixel values
 */
public class OneBitWriter extends RowDecoder
{
    /**
     * Initializes new instance of one bit writer
     *
     * @param header bitmap header object
     * @param data source data
     * @param palette color table
     */
    public OneBitWriter(BitmapHeader header, StreamContainer2 data, ColorPalette3 palette)
    {
        super(header, data, palette);
    }

    /**
     * Fills the row with padded data
     *
     * @param row row bytes to be filled
     * @param argbData input pixels
     * @param bounds bounds
     * @param rowInfo current row information
     */
    @Override
    protected void fillRow(byte[] row, int[] argbData, Rectangle2 bounds, RowInfo rowInfo)
    {
        // Packs the low bit of each pixel's nearest palette index, leftmost pixel in bit 7. Input
        // row y starts at y * width and output row y at y * stride.
        int offset; // current offset in input data
        byte nextByte; // next byte to be updated
        int rows = bounds.getHeight();
        int width = bounds.getWidth();
        ColorPalette3 colorsTable = this.getPalette();
        for (int y = 0; y < rows; y++)
        {
            offset = y * width;
            int i = y * rowInfo.getStride();
            // Only the first byte of each row starts at this bit offset; bits already set before
            // it are kept because pixels are ORed in.
            int bitOffset = rowInfo.getBitOffset();
            for (int x = width; x > 0; )
            {
                // Pixels that still fit in the current byte, e.g. bitOffset 5 leaves room for 3.
                int pixels = ExtendedMath.min(x, 8 - bitOffset);

                nextByte = row[i];
                for (int p = 0; p < pixels; p++, bitOffset++, offset++)
                {
                    byte index = (byte) (colorsTable.getNearestColorIndex(argbData[offset]) & 1);
                    // OR never clears bits, so the row bytes must be zero wherever pixels go.
                    nextByte |= (byte) (index << (7 - bitOffset));
                }

                x -= pixels;
                row[i++] = nextByte;
                // Every byte after the first starts at bit 0.
                bitOffset = 0;
            }
        }
    }
}
