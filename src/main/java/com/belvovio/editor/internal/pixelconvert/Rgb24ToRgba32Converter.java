/*
 * Widens each 3-byte pixel to four bytes by copying the three bytes in their source order and
 * appending 0xFF.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb24ToRgba32Converter extends PixelConverter {

    public Rgb24ToRgba32Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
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
                // Each pixel is found at rowStart plus three bytes per column.
                int pixelValue = rowStart + (j * 3);
                byte blue = sourcePixels[pixelValue++];
                byte green = sourcePixels[pixelValue++];
                byte red = sourcePixels[pixelValue];
                // Byte order is kept, so 10,20,30 becomes 10,20,30,255.
                destPixels[dstOffset++] = blue;
                destPixels[dstOffset++] = green;
                destPixels[dstOffset++] = red;
                // -1 stored as a byte is 0xFF.
                destPixels[dstOffset++] = -1;
            }
        }
    }
}
