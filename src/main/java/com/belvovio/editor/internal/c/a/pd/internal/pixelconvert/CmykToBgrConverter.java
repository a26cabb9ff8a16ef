/*
 * Converts 8-bit CMYK pixels, stored with inverted samples, into three-byte pixels in blue, green,
 * red order. convertLine handles height rows of width pixels, reading four source bytes per pixel
 * and moving by sourceLineSize between source rows and by dstStride between destination rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class CmykToBgrConverter extends PixelConverter {
    public CmykToBgrConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                              ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                              ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        int sourcePos = srcOffset;
        for (int j = 0; j < height; j++) {
            int targetPos = dstOffset + (j * dstStride);
            int sourceRowPos = sourcePos;
            for (int i = 0; i < width; i++) {
                // CMYK samples are stored inverted, ie 0 is max cyan
                double c = 1 - ((src[sourceRowPos++] & 0xff) / 255d);
                double m = 1 - ((src[sourceRowPos++] & 0xff) / 255d);
                double y = 1 - ((src[sourceRowPos++] & 0xff) / 255d);
                double k = 1 - ((src[sourceRowPos++] & 0xff) / 255d);
                // With the inversion undone, 255 * (1 - y) * (1 - k) equals Ys * Ks / 255 for raw
                // samples Ys and Ks, so Ys = 255, Ks = 128 gives 128.0; the clamp keeps the result
                // within 0..255 and the cast truncates it.
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - y) * (1 - k))); // B
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - m) * (1 - k))); // G
                dst[targetPos++] = (byte) MathUtil.max(0, MathUtil.min(255f, 255 * (1 - c) * (1 - k))); // R
            }
            // Stepping by a whole source line here, while sourceRowPos walks the pixels, skips any
            // padding at the end of each source row.
            sourcePos += this.sourceLineSize;
        }
    }
}
