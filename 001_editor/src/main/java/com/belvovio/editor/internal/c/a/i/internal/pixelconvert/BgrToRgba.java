/*
 * Reorders each three-byte blue-green-red pixel to red-green-blue and appends an alpha byte, so
 * every pixel grows from three bytes to four.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgrToRgba extends PixelRowConverter {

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
            // Each row is placed independently from the offsets, so any padding between rows in
            // either buffer is left untouched.
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                byte blue = (byte) (input[i++]);
                byte green = (byte) (input[i++]);
                byte red = (byte) (input[i++]);
                output[d++] = red;
                output[d++] = green;
                output[d++] = blue;
                // -1 is the byte 0xFF, a fully opaque alpha. A row of 2 pixels reads 6 bytes and
                // writes 8.
                output[d++] = -1;
            }
        }
    }
}
