/*
 * Copies rows of 4-byte source pixels into 3-byte destination pixels, keeping the first three
 * bytes in order and discarding the fourth. For example, source bytes 10, 20, 30, 255 become 10,
 * 20, 30.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class Bgra32ToBgr24Converter extends ColorConverterBase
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
                // The fourth byte is skipped, so a row of width pixels reads 4 × width source
                // bytes and writes 3 × width bytes.
                sPtrX++;

                destination[dst++] = b;
                destination[dst++] = g;
                destination[dst++] = r;
            }
        }
    }
}
