/*
 * Converts rows of 4-byte pixels into one gray byte each, dropping the fourth byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * PixelConverter from RGB(A) to Gray.
 */
public class GrayscaleConverter extends Disposable2
{
    private int channelCount = 4;

    /**
     * Initializes a new instance of the <see cref="GrayscaleConverter"/> class.
     */
    public GrayscaleConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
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
            // Each row is found by its own line size and stride, so padding on either side is
            // skipped.
            int srcIdx = sourceIdx + (row * this.sourceLineSize);
            int d = (row * destinationStride) + destinationIdx;
            for (int i = 0; i < width; i++)
            {
                byte red = source[srcIdx++];
                byte green = source[srcIdx++];
                byte blue = source[srcIdx++];
                // Skipping the fourth byte keeps the index on a 4-byte pixel boundary.
                srcIdx++;
                // Byte 2 gets weight 0.2126, byte 1 gets 0.7152 and byte 0 gets 0.0722; the
                // weights sum to 1, so the result stays within 0..255 before the truncating cast,
                // and bytes (0, 100, 0, x) give 71.52, stored as 71.
                double value = 0.2126 * (blue & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (red & 0xFF);
                destination[d++] = (byte)value;
            }
        }
    }
}
