/*
 * Turns 4-byte B,G,R,X pixels into 3-byte R,G,B pixels by swapping the first and third bytes and
 * dropping the fourth, row by row using the source line size and the destination stride.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgrxToRgb extends PixelRowConverter {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {
        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            for (int j = 0; j < width; j++) {
                byte blue = source[si++];
                byte green = source[si++];
                byte red = source[si++];
                si++;  // skip

                // Red is written first, so a source pixel 10,20,30,x becomes 30,20,10.
                dest[di++] = red;
                dest[di++] = green;
                dest[di++] = blue;
            }
        }
    }
}
