/*
 * Rewrites 4-byte pixels by inverting the first three bytes into fractions from 0 to 1, taking the
 * smallest of them as a shared component, and rescaling the three remainders by what is left. The
 * output is the rescaled third, second and first values, then the shared component, each scaled to
 * 0..255 and clamped. The fourth source byte is skipped and has no effect on the result.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Cmyk32NormalizeConverter extends PixelConverter {

    public Cmyk32NormalizeConverter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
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
                // Each byte is inverted, so 255 gives 0.0 and 0 gives 1.0.
                double c = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double m = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double y = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double fc = c;
                double fm = m;
                double fy = y;
                // Steps over the fourth input byte without reading it.
                srcOffset++;
                double ck;
                double mk;
                double yk;
                // The bound of 1.0 changes nothing, because the inverted values are already at
                // most 1.
                double minCmy = MathHelper.min(MathHelper.min(MathHelper.min(1.0, fy), fm), fc);
                double ku = minCmy;
                // Pure black: no chromatic components remain
                if (MathHelper.abs(minCmy - 1.0) < 1.0E-3)
                {
                    yk = mk = (ck = 0.0);
                }
                else
                {
                    // The division is reached only when k is more than 0.001 below 1, so the
                    // divisor never reaches zero. For example, c=0.5, m=0.75 and y=1.0 give k=0.5,
                    // ck=0, mk=0.5 and yk=1.
                    yk = (fy - (k = ku)) / (1.0 - k);
                    mk = (fm - k) / (1.0 - k);
                    ck = (fc - k) / (1.0 - k);
                }
                fy = yk;
                fm = mk;
                fc = ck;
                // The clamp holds the value to 0..255 before the byte cast, and the int cast
                // truncates, so 255*0.5=127.5 is stored as 127.
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * fy));
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * fm));
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * fc));
                // The shared component ku is written as the fourth byte, without the rescaling
                // applied to the other three.
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * ku));
            }
        }
    }
}
