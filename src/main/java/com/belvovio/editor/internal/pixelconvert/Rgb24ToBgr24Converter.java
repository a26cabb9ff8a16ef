/*
 * Reverses the order of the three bytes in each pixel, copying row by row from the source region
 * into the destination without changing any byte values.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb24ToBgr24Converter extends PixelConverter {

    public Rgb24ToBgr24Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++) {
            int rowStart = (i * this.stride) + sourceX;
            // The destination row offset is i*destY + destX, so destY acts as the destination row
            // step. The sourceY argument is not read.
            int rowDest = (i * destY) + destX;
            int srcOffset = rowStart;
            int dstOffset = rowDest;
            for (int j = 0; j < sourceWidth; j++)
            {
                byte blue = sourcePixels[srcOffset++];
                byte green = sourcePixels[srcOffset++];
                byte red = sourcePixels[srcOffset++];
                // The third source byte is written first, so bytes 1,2,3 become 3,2,1.
                destPixels[dstOffset++] = red;
                destPixels[dstOffset++] = green;
                destPixels[dstOffset++] = blue;
            }
        }
    }
}
