/*
 * Expands three-byte pixels to four bytes, row by row. The first and third source bytes trade
 * places, the middle byte stays, and a fourth byte of 0xFF is appended. Each row starts from its
 * own offset in both buffers.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgrToRgbaConverter extends PixelConverter {
    private static final int bytesPerPixel = 3;

    public BgrToRgbaConverter(int destWidth, int destHeight, int destBitsInPixel,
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
        // apart.
        for (int i = 0; i < sourcePixelSize; i++)
        {
            int sourceLineStart = sourceStart + lineSize * i;
            int destLineStart = i * destStride + destStart;
            // Each pixel consumes three source bytes and produces four, so a destination row needs
            // 4 × sourceStride bytes within destStride.
            int srcIndex = sourceLineStart;
            for (int x = 0; x < sourceStride; x++)
            {
                byte blue = sourceBuffer[srcIndex++];
                byte green = sourceBuffer[srcIndex++];
                byte red = sourceBuffer[srcIndex++];
                destBuffer[destLineStart++] = red;
                destBuffer[destLineStart++] = green;
                destBuffer[destLineStart++] = blue;
                // -1 as a byte is 0xFF. Example: source 10, 20, 30 becomes 30, 20, 10, 0xFF.
                destBuffer[destLineStart++] = -1;
            }
        }
    }
}
