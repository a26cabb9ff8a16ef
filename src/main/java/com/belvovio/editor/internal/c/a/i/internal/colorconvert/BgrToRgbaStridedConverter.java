/*
 * Produces the same four-byte output: the first and third bytes are swapped and 0xFF is added as
 * the fourth byte. Here, though, each source pixel address is recomputed from its column rather
 * than carried in a running index.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgrToRgbaStridedConverter extends PixelConverter {
    private static final int bytesPerPixel = 3;

    public BgrToRgbaStridedConverter(int destWidth, int destHeight, int destBitsInPixel,
                                     PixelFormat2 sourceFormat, IntRectangle workRectangle,
                                     PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat, workRectangle.copy(),
            destFormat, lineSize);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        for (int i = 0; i < sourcePixelSize; i++)
        {
            int sourceLineStart = sourceStart + lineSize * i;
            int destLineStart = i * destStride + destStart;
            for (int x = 0; x < sourceStride; x++)
            {
                // The address is the row start plus 3 × x, so x = 2 reads bytes 6, 7 and 8 after
                // the row start.
                int sourceLineIndex = sourceLineStart + x * 3;
                byte blue = sourceBuffer[sourceLineIndex++];
                byte green = sourceBuffer[sourceLineIndex++];
                // The last read needs no post-increment, since the index is recomputed for the
                // next pixel.
                byte red = sourceBuffer[sourceLineIndex];
                destBuffer[destLineStart++] = red;
                destBuffer[destLineStart++] = green;
                destBuffer[destLineStart++] = blue;
                // 0xFF fills the fourth byte. The destination advances four bytes per pixel, so
                // destStride must allow 4 × sourceStride bytes.
                destBuffer[destLineStart++] = -1;
            }
        }
    }
}
