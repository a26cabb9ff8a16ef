/*
 * Expands each 3-byte pixel into a 4-byte pixel, row by row, for a PixelConverter subclass. The
 * three source bytes are written back in reverse order and followed by an opaque 0xFF fourth byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Bgr24ToBgra32Converter extends PixelConverter {

    public Bgr24ToBgra32Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++) {
            // Source rows begin at i times the inherited stride plus sourceX. The sourceY argument
            // is not read.
            int rowStart = (i * this.stride) + sourceX;
            // The destination row start is i times destY plus destX, so destY serves as the
            // destination row step here, not as a row number.
            int rowDest  = (i * destY) + destX;
            int dstOffset = rowDest;
            int srcOffset = rowStart;

            for (int j = 0; j < sourceWidth; j++)
            {
                byte blue = sourcePixels[srcOffset++];
                byte green = sourcePixels[srcOffset++];
                byte red = sourcePixels[srcOffset++];
                destPixels[dstOffset++] = red;
                destPixels[dstOffset++] = green;
                destPixels[dstOffset++] = blue;
                // -1 stored as a byte is 0xFF, full opacity. For example, source bytes 10,20,30
                // become 30,20,10,255.
                destPixels[dstOffset++] = -1;
            }
        }
    }
}
