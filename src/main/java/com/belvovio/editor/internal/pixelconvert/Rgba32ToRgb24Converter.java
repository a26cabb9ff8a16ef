/*
 * Narrows each 4-byte pixel to three bytes by copying the first three in order and dropping the
 * fourth.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgba32ToRgb24Converter extends PixelConverter {

    public Rgba32ToRgb24Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++)
        {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest  = (i * destY) + destX;
            int dstOffset = rowDest;
            for (int j = 0; j < sourceWidth; j++)
            {
                // The pixel position is rowStart plus four bytes per column, which steps over the
                // dropped byte.
                int pixelValue = rowStart + (j * 4);
                byte blue = sourcePixels[pixelValue++];
                byte green = sourcePixels[pixelValue++];
                byte red = sourcePixels[pixelValue];
                // Byte order is kept, so 10,20,30,255 becomes 10,20,30.
                destPixels[dstOffset++] = blue;
                destPixels[dstOffset++] = green;
                destPixels[dstOffset++] = red;
            }
        }
    }
}
