/*
 * Turns rows of 4-byte pixels into 3-byte pixels by dropping the fourth byte and writing the first
 * three in reverse order. convertRows only walks the given rows and pixels, using the
 * sourceLineSize held by the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * PixelConverter from RGBA to BGR.
 */
public class ChannelSwapConverter extends Disposable2
{
    private static final int channelCount = 4;

    /**
     * Initializes a new instance of the <see cref="ChannelSwapConverter"/> class.
     */
    public ChannelSwapConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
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
            // Each row starts one whole source line and one whole destination stride further on,
            // so any padding at the end of either line is skipped.
            int i = sourceIdx + (row * this.sourceLineSize);
            int d = (row * destinationStride) + destinationIdx;
            for (int p = 0; p < width; p++)
            {
                byte red = source[i++];
                byte green = source[i++];
                byte blue = source[i++];
                // The fourth byte is stepped over and never written, so a source pixel (10, 20,
                // 30, 40) becomes (30, 20, 10).
                i++;
                destination[d++] = blue;
                destination[d++] = green;
                destination[d++] = red;
            }
        }
    }
}
