/*
 * Drops the fourth byte of each 4-byte pixel and copies the first three in their original order,
 * so a row of width pixels shrinks from 4*width to 3*width bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgrxToBgr extends PixelRowConverter {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {
        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            for (int j = 0; j < width; j++) {
                byte blue = source[si++];
                byte green = source[si++];
                byte red = source[si++];
                // The fourth byte is stepped over but never copied; without this step every later
                // pixel in the row would be read one byte out of place.
                si++;  // skip

                dest[di++] = blue;
                dest[di++] = green;
                dest[di++] = red;
            }
        }
    }
}
