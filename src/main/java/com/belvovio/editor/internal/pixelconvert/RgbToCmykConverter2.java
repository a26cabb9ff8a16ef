/*
 * Converts 3-byte pixels to 4-byte pixels. Each byte is inverted to a fraction from 0 to 1, the
 * smallest becomes a shared component, and the other values are rescaled by what remains. The
 * output holds the rescaled values for the third, second and first source bytes, then the shared
 * component, each clamped to 0..255.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbToCmykConverter2 extends PixelConverter {

    public RgbToCmykConverter2(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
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
                // Bytes are read in the order y, m, c, so the third source byte becomes c and is
                // the first one written.
                double y = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double m = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                double c = 1.0 - ((double) (sourcePixels[srcOffset++] & 255) / 255.0);
                // The bound of 1.0 changes nothing, since inverted values never exceed 1.
                double minCmy = MathHelper.min(MathHelper.min(MathHelper.min(1.0, c), m), y);
                double ku = minCmy;
                double yk;
                double mk;
                double ck;
                // Pure black: no chromatic components remain
                if (MathHelper.abs(minCmy - 1.0) < 1.0E-3)
                {
                    // Near-black input, with all three values within 0.001 of 1, skips the
                    // division by 1 - ku. Source bytes 0,0,0 therefore give 0,0,0,255.
                    ck = yk = mk = 0.0;
                }
                else
                {
                    // Each remainder is stretched back to 0..1. For example, bytes 255,255,255
                    // invert to 0,0,0, so ku=0 and the output is 0,0,0,0.
                    yk = (y - ku) / (1.0 - ku);
                    mk = (m - ku) / (1.0 - ku);
                    ck = (c - ku) / (1.0 - ku);
                }
                // The clamp keeps the value within 0..255 before the cast, and the int cast
                // truncates.
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * ck));
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * mk));
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * yk));
                // ku is written as the fourth byte without the rescaling applied to the other
                // three.
                destPixels[dstOffset++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * ku));
            }
        }
    }
}
