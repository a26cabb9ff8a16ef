/*
 * Converts rows of 4-byte source pixels into 3-byte destination pixels, swapping the first and
 * third bytes and dropping the fourth. Each source row starts at sourceOffset plus y times the
 * inherited sourceLineSize, and each destination row at destinationOffset plus y times
 * destinationStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BgrToRgbConverter extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int y = 0; y < height; y++)
        {
            int pos = sourceOffset + y * sourceLineSize;
            int dst = y * destinationStride + destinationOffset;

            int sPtrX = pos;
            for (int x = 0; x < width; x++)
            {
                byte b = source[sPtrX++];
                byte g = source[sPtrX++];
                byte r = source[sPtrX++];
                // Skips the fourth source byte, so each source pixel takes 4 bytes while each
                // output pixel takes 3.
                sPtrX++;

                destination[dst++] = r;
                destination[dst++] = g;
                destination[dst++] = b;
            }
        }
    }
}
