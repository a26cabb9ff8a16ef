/*
 * Converts inverted 8-bit CMYK pixels into four-byte R, G, B, A pixels with alpha fixed at 255,
 * for height rows of width pixels each.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CmykToRgbaConverter extends PixelConverter
{
    public CmykToRgbaConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceBounds, ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel, sourceBounds.copy(), destinationColorModel, lineSize);
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        int sourcePos;
        int targetPos;

        for (int j = 0; j < height; j++)
        {
            sourcePos = srcOffset + (this.sourceLineSize * j);
            targetPos = dstOffset + (dstStride * j);
            for (int i = 0; i < width; i++) {
                // The pixel start comes from the source color model's bytes per pixel and only the
                // first four bytes are read, so any wider pixel has its trailing bytes skipped; a
                // value below 4 would read into the next pixel.
                int pixelPos = sourcePos + i * this.sourceColorModel.getBytesPerPixel();
                // CMYK samples are stored inverted, ie 0 is max cyan
                double c = 1 - ((src[pixelPos++] & 0xff) / 255d);
                double m = 1 - ((src[pixelPos++] & 0xff) / 255d);
                double y = 1 - ((src[pixelPos++] & 0xff) / 255d);
                double k = 1 - ((src[pixelPos++] & 0xff) / 255d);
                // Raw samples C = 0, K = 255 give c = 1 and a red of 0, while all four samples at
                // 255 give 255 in each channel; the cast truncates the clamped product.
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - c) * (1 - k)));
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - m) * (1 - k)));
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - y) * (1 - k)));
                dst[targetPos++] = (byte) 255;
            }
        }
    }
}
