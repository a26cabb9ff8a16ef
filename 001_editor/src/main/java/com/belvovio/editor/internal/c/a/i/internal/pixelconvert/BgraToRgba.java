/*
 * Reorders 4-byte pixels from B,G,R,A to R,G,B,A over a block of height rows. Each row starts
 * sourceLineSize bytes after the previous one in the source and destinationStride bytes after it
 * in the destination.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class BgraToRgba extends PixelRowConverter {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {
        for (int l = 0; l < height; l++) {

            // sourceLineSize comes from the base class. index is the first byte of row 0, and the
            // row argument is not read here.
            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            for (int j = 0; j < width; j++) {
                byte blue = source[si++];
                byte green = source[si++];
                byte red = source[si++];
                byte alpha = source[si++];

                dest[di++] = red;
                dest[di++] = green;
                dest[di++] = blue;
                dest[di++] = alpha;
            }
        }
    }
}
