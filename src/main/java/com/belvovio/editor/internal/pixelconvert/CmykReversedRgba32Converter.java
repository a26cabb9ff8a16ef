/*
 * Turns four-byte CMYK pixels into four-byte pixels. The first three output bytes come from the
 * third, second and first source bytes, each scaled by the fourth, and the last output byte is a
 * fixed opaque 0xFF.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class CmykReversedRgba32Converter extends PixelConverter
{
    public CmykReversedRgba32Converter(int width, int height, int srcLineSize, PixelFormat2 srcContext, Rectangle2 srcBounds, PixelFormat2 dstContext, int dstLineBits)
    {
        super(width, height, srcLineSize, srcContext, srcBounds.copy(), dstContext, dstLineBits);
    }

    @Override
    protected void convert(byte[] src, int srcRowbyte, int dstRowByte, int length, int height, byte[] dst, int dstOffset, int dstLineByte)
    {
        SrcFormat.getChannelCount();
        int dstIndex, srcIndex;

        double c, m, y, k;
        for (int y1 = 0; y1 < height; ++y1)
        {
            dstIndex = y1 * dstLineByte + dstOffset;
            // Source rows start SrcLineSize apart from the given start, while destination rows
            // start dstLineByte apart from dstOffset.
            srcIndex = srcRowbyte + SrcLineSize * y1;

            for (int x = 0; x < length; x++)
            {
                // With b the stored byte, 1 - c equals b/255, so each output is b3*b4/255 clamped
                // to 0..255.
                c = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                m = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                y = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                k = (1.0 - (src[srcIndex++] & 0xff) / 255.0);

                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - y) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - m) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - c) * (1 - k)))));
                // Every pixel gets alpha 255, whatever the source bytes hold.
                dst[dstIndex++] = (byte) 0xFF;
            }
        }
    }
}
