/*
 * Converts rows of 4-byte pixels into 2-byte pixels: a weighted gray value followed by the fourth
 * source byte, copied unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 PixelConverter from RGBA to Gray-Alpha.
*/
public class GrayAlphaConverter2 extends Disposable2
{
    /**
     Initializes a new instance of the <see cref = "GrayAlphaConverter2"/> class.
    */
    public GrayAlphaConverter2(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel);
    }

    /**
     * Converts rows of pixels.
     */
    @Override
    protected void convertRows(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride)
    {
        for (int row = 0; row < rectangle; row++)
        {
            // Rows are found through sourceLineSize and destinationStride, so line padding on
            // either side is never read or written.
            int srcIdx = sourceIdx + (row * this.sourceLineSize);
            int dstIdx = (row * destinationStride) + destinationIdx;
            for (int i = 0; i < width; i++)
            {
                byte red = source[srcIdx++];
                byte green = source[srcIdx++];
                byte blue = source[srcIdx++];
                byte a = source[srcIdx++];
                // Weight 0.2126 goes to byte 2, 0.7152 to byte 1 and 0.0722 to byte 0, so bytes
                // (0, 0, 255, 128) give 0.2126 * 255 = 54.2, stored truncated as 54 next to an
                // alpha of 128.
                double grayValue = 0.2126 * (blue & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (red & 0xFF);
                destination[dstIdx++] = (byte)grayValue;
                destination[dstIdx++] = a;
            }
        }
    }
}
