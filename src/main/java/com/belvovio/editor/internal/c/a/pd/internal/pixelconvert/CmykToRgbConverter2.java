/*
 * Converts inverted 8-bit CMYK pixels into three-byte pixels in red, green, blue order, reading
 * four source bytes per pixel. Each of the height rows starts at srcOffset + sourceLineSize * j in
 * the source and dstOffset + dstStride * j in the destination.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CmykToRgbConverter2 extends PixelConverter {
    public CmykToRgbConverter2(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                               ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                               ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        this.sourceColorModel.getBytesPerPixel();

        for (int j = 0; j < height; j++) {
            int sourcePos = srcOffset + (this.sourceLineSize * j);
            int targetPos = dstOffset + (dstStride * j);
            for (int i = 0; i < width; i++) {
                // CMYK samples are stored inverted, ie 0 is max cyan
                double c = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double m = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double y = 1 - ((src[sourcePos++] & 0xff) / 255d);
                double k = 1 - ((src[sourcePos++] & 0xff) / 255d);
                // Each channel is 255 * (1 - ink) * (1 - k), which equals Ss * Ks / 255 for raw
                // samples Ss and Ks, so raw Ss = Ks = 255 gives 255 and Ks = 0 gives 0; the clamp
                // keeps the value within 0..255 and the cast truncates it.
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - c) * (1 - k)));
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - m) * (1 - k)));
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - y) * (1 - k)));
            }
        }
    }
}
