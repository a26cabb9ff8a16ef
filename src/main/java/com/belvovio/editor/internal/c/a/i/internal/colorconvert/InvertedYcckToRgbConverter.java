/*
 * Converts four-byte Y, Cb, Cr, K pixels into four-byte output. The first three bytes become
 * inverted red, green and blue through floating-point formulas, and the fourth byte is copied.
 * Each channel is 255 minus a YCbCr-to-RGB result, bounded to 0..255 and then cast to a byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class InvertedYcckToRgbConverter extends PixelConverter {
    public InvertedYcckToRgbConverter(int destWidth, int destHeight, int destBitsInPixel,
                                      PixelFormat2 sourceFormat, IntRectangle workRectangle,
                                      PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat, workRectangle.copy(),
            destFormat, lineSize);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        this.sourceFormat.getBytesPerPixel();

        // Each i is one row, read at sourceStart + lineSize * i and written at destStart + i
        // * destStride. sourceStride is the pixel count per row.
        for (int i = 0; i < sourcePixelSize; i++)
        {
            int sourceLineStart = sourceStart + lineSize * i;
            int dstIndex = i * destStride + destStart;
            int srcIndex = sourceLineStart;
            for (int x = 0; x < sourceStride; x++) {
                // Four source bytes are read per pixel, so a source row spans 4 × sourceStride
                // bytes.
                byte y = sourceBuffer[srcIndex++];
                byte cb = sourceBuffer[srcIndex++];
                byte cr = sourceBuffer[srcIndex++];
                byte k = sourceBuffer[srcIndex++];

                // Inverted YCC to RGB; the K byte is passed through unchanged.
                double r1 = 255d - ((y & 0xff) + (cr & 0xff) * 1.4020 - 179.456);
                // The constants fold in the 128 chroma offset: 179.456 is 1.402 × 128 and
                // 135.45984 is (0.34414 + 0.71414) × 128. Example: Y = 100 and Cr = 128 give red =
                // 255 - 100 = 155.
                double g = 255d - ((y & 0xff) - 0.34414 * (cb & 0xff) - 0.71414 * (cr & 0xff) + 135.45984);
                double b1 = 255d - ((y & 0xff) + 1.7718 * (cb & 0xff) - 226.816);

                // Values are bounded before the cast, and the cast truncates toward zero, so
                // 127.97 is stored as 127.
                destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, r1));
                destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, g));
                destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, b1));
                destBuffer[dstIndex++] = k;
            }
        }
    }
}
