/*
 * Turns four-byte CMYK pixels into three-byte pixels. The output channels come in reverse order of
 * the first three source bytes, and each is scaled by the fourth byte.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class CmykReversedRgb24Converter extends PixelConverter
{
    public CmykReversedRgb24Converter(int width, int height, int srcLineSize, PixelFormat2 srcContext, Rectangle2 srcBounds, PixelFormat2 dstContext, int dstLineBits)
    {
        super(width, height, srcLineSize, srcContext, srcBounds.copy(), dstContext, dstLineBits);
    }

    @Override
    protected void convert(byte[] src, int srcRowbyte, int dstRowByte, int length, int height, byte[] dst, int dstOffset, int dstLineByte)
    {
        int dstIndex;

        double c, m, y, k;

        for (int y1 = 0; y1 < height; ++y1)
        {
            dstIndex = y1 * dstLineByte + dstOffset;
            int srcIndex = srcRowbyte;

            for (int x = 0; x < length; ++x)
            {
                // A stored byte b becomes 1 - b/255, so the 1 - c used below is b/255 again, and a
                // stored 255 gives full output.
                c = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                m = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                y = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                k = (1.0 - (src[srcIndex++] & 0xff) / 255.0);

                // The output is b3*b4/255, truncated by the cast: b3=200 and b4=128 give 100.39,
                // which is stored as 100.
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - y) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - m) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - c) * (1 - k)))));
            }

            // Moves the start forward by one source line, so any padding past four bytes per pixel
            // is skipped.
            srcRowbyte += SrcLineSize;
        }
    }
}
