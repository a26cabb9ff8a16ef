/*
 * Reorders three-byte pixels row by row, swapping the first and third byte of each and leaving the
 * middle one in place. Each source pixel yields one three-byte destination pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgrToRgbConverter extends PixelConverter {
    private static final int bytesPerPixel = 3;

    public BgrToRgbConverter(int destWidth, int destHeight, int destBitsInPixel,
                             PixelFormat2 sourceFormat, IntRectangle workRectangle,
                             PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat, workRectangle.copy(),
            destFormat, lineSize);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        // One row per i. Source rows are lineSize apart and destination rows destStride
        // apart; sourceStride is pixels per row.
        for (int i = 0; i < sourcePixelSize; i++)
        {
            int sourceLineStart = sourceStart + lineSize * i;
            // Destination pixels are written back to back, three bytes each, so destStride must be
            // at least 3 × sourceStride.
            int destLineStart = i * destStride + destStart;
            // srcIndex advances three per pixel, so a row reads 3 × sourceStride bytes; lineSize
            // needs to be at least that for rows not to overlap.
            int srcIndex = sourceLineStart;
            for (int x = 0; x < sourceStride; x++)
            {
                byte blue = sourceBuffer[srcIndex++];
                byte green = sourceBuffer[srcIndex++];
                byte red = sourceBuffer[srcIndex++];
                // Example: source bytes 10, 20, 30 are written as 30, 20, 10.
                destBuffer[destLineStart++] = red;
                destBuffer[destLineStart++] = green;
                destBuffer[destLineStart++] = blue;
            }
        }
    }
}
