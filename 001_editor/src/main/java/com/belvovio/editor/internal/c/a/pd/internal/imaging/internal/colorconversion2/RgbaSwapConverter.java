/*
 * Converts rows of 4-byte pixels by exchanging the first and third bytes and keeping the second
 * and fourth in place. For example, source bytes 1, 2, 3, 4 become 3, 2, 1, 4. Source rows are
 * sourceLineSize apart and destination rows are destinationStride apart.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbaSwapConverter extends ColorConverterBase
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
                byte a = source[sPtrX++];

                destination[dst++] = r;
                destination[dst++] = g;
                destination[dst++] = b;
                destination[dst++] = a;
            }
        }
    }
}
