/*
 * Turns four-byte CMYK pixels into three-byte pixels in the same channel order, with each of the
 * first three source bytes scaled by the fourth.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class CmykRgb24Converter extends PixelConverter
{
    public CmykRgb24Converter(int width, int height, int srcLineSize, PixelFormat2 srcContext, Rectangle2 srcBounds, PixelFormat2 dstContext, int dstLineBits)
    {
        super(width, height, srcLineSize, srcContext, srcBounds.copy(), dstContext, dstLineBits);
    }

    @Override
    protected void convert(byte[] src, int srcRowbyte, int dstRowByte, int length, int height, byte[] dst, int dstOffset, int dstLineByte)
    {
        SrcFormat.getChannelCount();
        int dstIndex;
        double c, m, y, k;

        for (int y1 = 0; y1 < height; ++y1)
        {
            dstIndex = y1 * dstLineByte + dstOffset;
            // Rows start SrcLineSize apart in the source and dstLineByte apart in the destination,
            // so either buffer may carry padding after its pixels.
            int srcIndex = srcRowbyte + SrcLineSize * y1;

            for (int x = 0; x < length; x++)
            {
                // Reading b as 1 - b/255 and then using 1 - c gives b/255 back, so each output is
                // b*bk/255.
                c = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                m = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                y = (1.0 - (src[srcIndex++] & 0xff) / 255.0);
                k = (1.0 - (src[srcIndex++] & 0xff) / 255.0);

                // Bytes 255,128,0,255 give 255, 128 and 0; results from 128 to 255 are stored as
                // negative bytes with the same bits.
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - c) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - m) * (1 - k)))));
                dst[dstIndex++] = ((byte) (MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - y) * (1 - k)))));
            }
        }
    }
}
