/*
 * Reduces each 4-byte pixel to one luminance byte. The first three bytes are read as blue, green
 * and red, weighted 0.0722, 0.7152 and 0.2126, and the fourth byte is skipped.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Cmyk32ToGrayConverter extends PixelConverter {

    public Cmyk32ToGrayConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++) {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest = (i * destY) + destX;
            int srcOffset = rowStart;
            int dstOffset = rowDest;

            for (int j = 0; j < sourceWidth; j++) {
                byte blue = sourcePixels[srcOffset++];
                byte green = sourcePixels[srcOffset++];
                byte red = sourcePixels[srcOffset++];
                // The fourth source byte is stepped over unread.
                srcOffset++;
                // The weights add up to 1, so the sum stays within 0..255. The cast truncates: red
                // 255 with green and blue 0 gives 54.2, which is stored as 54.
                destPixels[dstOffset++] = (byte) (0.2126 * (double) (red & 255) + 0.7152 * (double) (green & 255) + 0.0722 * (double) (blue & 255));
            }
        }
    }
}
