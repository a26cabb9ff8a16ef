/*
 * Turns 4-byte pixels into two-byte pixels: a gray value followed by an opaque 0xFF. All four
 * source bytes are inverted. Three channel values are built as 255*(1-x)*(1-k) and then combined
 * with luminance weights.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class CmykToGrayAlphaConverter extends PixelConverter {

    public CmykToGrayAlphaConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++) {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest = (i * destY) + destX;
            int srcOffset = rowStart;
            int dstOffset = rowDest;
            for (int j = 0; j < sourceWidth; j++)
            {
                double k;

                // Each byte is inverted into a fraction, so 255 gives 0.0.
                double c = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double m = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double y = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                // Because c = 1 - b/255, the value 255*(1-c)*(1-k) equals b times the fourth byte
                // divided by 255. For example, a first byte of 200 and a fourth byte of 255 give
                // 200, and a fourth byte of 0 zeroes all three values.
                double r = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - c) * (1.0 - (k = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0)))));
                double v = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                double v2 = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - y) * (1.0 - k)));
                // The first, second and third derived values get weights 0.2126, 0.7152 and
                // 0.0722, and the cast truncates the sum.
                destPixels[dstOffset++] = (byte) (0.2126 * r + 0.7152 * v + 0.0722 * (v2));
                // The second output byte is -1, which is 0xFF, full alpha.
                destPixels[dstOffset++] = -1;
            }
        }
    }
}
