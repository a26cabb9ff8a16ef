/*
 * Reduces each three-byte pixel to one luminance byte with a weighted sum, row by row.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToGrayscaleConverter extends PixelConverter {
    private static final int bitMask = 0x1f;
    private static final int bytesPerPixel = 3;

    public RgbToGrayscaleConverter(int destWidth, int destHeight, int destBitsInPixel,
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
            int srcIndex = sourceLineStart;
            for (int x = 0; x < sourceStride; x++)
            {
                byte r = sourceBuffer[srcIndex++];
                byte g = sourceBuffer[srcIndex++];
                byte b = sourceBuffer[srcIndex++];

                // 0.2126 weights the third source byte, 0.7152 the second and 0.0722 the first.
                // The weights add to 1, so the sum stays within 0..255 and the cast drops the
                // fraction; for example 0, 100, 0 gives 71.52, stored as 71.
                destBuffer[destLineStart++] = (byte)( 0.2126 * (b & 0xFF) + 0.7152* (g & 0xFF) + 0.0722 * (r & 0xFF) );
            }
        }
    }
}
