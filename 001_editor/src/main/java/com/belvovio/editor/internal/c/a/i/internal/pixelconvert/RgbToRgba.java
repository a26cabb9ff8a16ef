/*
 * Copies each three-byte pixel in its original order and appends an opaque 0xFF alpha byte,
 * expanding every row from three to four bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class RgbToRgba extends PixelRowConverter {

    private static final int bytesPerPixel;

    static {
        bytesPerPixel = 3;
    }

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

            for (int sbyte = 0; sbyte < initialShift; sbyte++) {
                // The input offset comes from the pixel index, while the output position advances
                // with each byte written. A row of 4 pixels reads 12 bytes and writes 16.
                int idx = sbyte * 3 + x;
                byte blue = (byte) (input[idx++]);
                byte green = (byte) (input[idx++]);
                byte red = (byte) (input[idx]);
                output[d++] = blue;
                output[d++] = green;
                output[d++] = red;
                // -1 is 0xFF, which marks every output pixel fully opaque.
                output[d++] = -1;
            }
        }
    }
}
