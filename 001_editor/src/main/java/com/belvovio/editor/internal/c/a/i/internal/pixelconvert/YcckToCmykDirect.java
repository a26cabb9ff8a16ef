/*
 * Reads four bytes per pixel: Y, Cb, Cr and K. It converts YCbCr to RGB in floating point and
 * writes 255 minus each channel as C, M and Y, clamped to 0..255. The fourth byte is copied
 * through unchanged. Rows are positioned by inputOffset with sourceLineSize and by outputOffset
 * with stride, four bytes in and four out per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class YcckToCmykDirect extends PixelRowConverter {

    @Override
    protected void convertLine(
            byte[] input,
            int inputOffset,
            int endLine,
            int initialShift,
            int step,
            byte[] output,
            int outputOffset,
            int stride) {
        for (int y = 0; y < step; y++) {
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int i = x, w = 0; w < initialShift; w++) {
                int ys = input[i++] & 255;
                int cs = input[i++] & 255;
                int rs = input[i++] & 255;
                byte ks = (byte) (input[i++]);
                // chroma offsets of 128 are folded into the constants
                double r = ys + rs * 1.402 - 179.456;
                // Example: Y 100 with Cr 128 gives r = 100 + 179.456 - 179.456 = 100, so c is 155.
                double g = ys - 0.34414 * cs - 0.71414 * rs + 135.45984;
                double b = ys + 1.7718 * cs - 226.816;
                double c = 255.0 - r;
                double m = 255.0 - g;
                double yellow = 255.0 - b;
                // The clamp to 0..255 comes before the int cast, which truncates toward zero. The
                // mask then leaves the value unchanged.
                output[d++] = (byte) (((int) MathUtils
                        .max(0.0, MathUtils.min(255.0, c)) & 255));
                output[d++] = (byte) (((int) MathUtils
                        .max(0.0, MathUtils.min(255.0, m)) & 255));
                output[d++] = (byte) (((int) MathUtils
                        .max(0.0, MathUtils.min(255.0, yellow)) & 255));
                // The K byte is passed through without conversion.
                output[d++] = ks;
            }
        }
    }
}
