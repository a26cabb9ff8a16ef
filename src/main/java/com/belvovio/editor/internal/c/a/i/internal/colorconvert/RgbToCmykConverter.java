/*
 * Converts three-byte pixels into four CMYK bytes with double arithmetic. Each channel is inverted
 * to 0..1, the smallest of the three becomes K, and the rest is rescaled by 1 - K. Output bytes
 * are written in the order Y, M, C, K.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToCmykConverter extends PixelConverter {

    public RgbToCmykConverter(int destWidth, int destHeight, int destBitsInPixel,
                                      PixelFormat2 sourceFormat, IntRectangle workRectangle,
                                      PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat,
            workRectangle.copy(), destFormat, lineSize);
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

                double cmykK;
                double cmykC;
                double cmykM;
                double cmykY;

                // c, m and y run from 0 for a byte of 255 up to 1 for a byte of 0.
                double c = 1 - (r & 0xFF) / 255d;
                double m = 1 - (g & 0xFF) / 255d;
                double y = 1 - (b & 0xFF) / 255d;

                cmykK = MathUtils.min(1d, c);
                cmykK = MathUtils.min(cmykK, m);
                cmykK = MathUtils.min(cmykK, y);

                // Black gives K = 1, which would divide by zero below; within 0.001 of 1 the
                // colour parts are set to 0 instead.
                if (MathUtils.abs(cmykK - 1d) < 0.001)
                {
                    cmykC = 0d;
                    cmykM = 0d;
                    cmykY = 0d;
                }
                else
                {
                    // Example: bytes 0, 255, 255 give c = 1, m = 0, y = 0 and K = 0, so C = 1, M =
                    // 0, Y = 0 and the written bytes are 0, 0, 255, 0.
                    cmykC = (c - cmykK) / (1d - cmykK);
                    cmykM = (m - cmykK) / (1d - cmykK);
                    cmykY = (y - cmykK) / (1d - cmykK);
                }

                // The first byte written is yellow and the third is cyan, the reverse of the order
                // in which they are computed.
                destBuffer[destLineStart++] = (byte)  MathUtils.max( 0d, MathUtils.min(255d,255d * cmykY) );
                destBuffer[destLineStart++] = (byte)  MathUtils.max( 0d, MathUtils.min(255d,255d * cmykM) );
                destBuffer[destLineStart++] = (byte)  MathUtils.max( 0d, MathUtils.min(255d,255d * cmykC) );
                destBuffer[destLineStart++] = (byte)  MathUtils.max( 0d, MathUtils.min(255d,255d * cmykK) );
            }
        }
    }
}
