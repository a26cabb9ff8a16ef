/*
 * Turns each three-byte blue-green-red pixel into red-green-blue by swapping its first and third
 * bytes, for step rows of initialShift pixels each.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgrToRgb extends PixelRowConverter {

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
            // Input rows start every sourceLineSize bytes from inputOffset and output rows every
            // stride bytes from outputOffset. Within a row the pixels are packed with no gaps.
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int sbyte = 0, i = x; sbyte < initialShift; sbyte++) {
                byte blue = input[i++];
                byte green = input[i++];
                byte red = input[i++];
                output[d++] = red;
                output[d++] = green;
                output[d++] = blue;
            }
        }
    }
}
