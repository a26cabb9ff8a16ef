/*
 * Turns CMYK pixels into four-byte pixels in the same channel order plus a fixed opaque alpha.
 * Each source pixel is located by using the source format's channel count as its byte stride. Only
 * the first four bytes of each pixel are read, so wider source pixels are stepped over correctly.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class CmykStridedRgba32Converter extends PixelConverter
{
    public CmykStridedRgba32Converter(int width, int height, int srcLineSize, PixelFormat2 srcContext, Rectangle2 srcBounds, PixelFormat2 dstContext, int dstLineBits)
    {
        super(width, height, srcLineSize, srcContext, srcBounds.copy(), dstContext, dstLineBits);
    }

    @Override
    protected void convert(byte[] src, int srcRowbyte, int dstRowByte, int length, int height, byte[] dst, int dstOffset, int dstLineByte)
    {
        double c, m, y, k;
        int dstIndex, srcIndex;

        for (int y1 = 0; y1 < height; ++y1)
        {
            int rowStart = srcRowbyte + y1 * SrcLineSize;
            dstIndex = y1 * dstLineByte + dstOffset;

            for (int x = 0; x < length; ++x)
            {
                // each pixel starts at its own stride within the source row
                srcIndex = x * SrcFormat.getChannelCount() + rowStart;
                // With five channels, pixel 2 starts at rowStart + 10, bytes 10 to 13 are read,
                // and byte 14 is never used.
                c = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                m = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                y = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                k = (1.0 - (src[srcIndex++] & 0xff) / 255.0);

                // Each output is b*bk/255, clamped and then truncated by the cast; for example,
                // bytes 128 and 255 give 128.
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - c) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - m) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - y) * (1 - k)))));
                // Alpha is written as 255 for every pixel.
                dst[dstIndex++] = (byte) 0xFF;
            }
        }
    }
}
