/*
 * Copies only the first byte of each 3-byte source pixel into a destination that holds one byte
 * per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class ChannelExtractor extends PixelRowConverter {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {
        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);

            for (int j = 0; j < width; j++) {
                byte blue = source[si++];
                // Skips the other two bytes so si lands on the next pixel's first byte; a source
                // row therefore needs 3*width bytes.
                si += 2;
                dest[di++] = blue;
            }
        }
    }
}
