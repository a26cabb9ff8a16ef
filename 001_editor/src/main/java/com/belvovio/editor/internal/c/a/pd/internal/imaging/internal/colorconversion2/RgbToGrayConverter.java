/*
 * Converts rows of 4-byte source pixels into one gray byte per pixel, discarding the fourth byte.
 * The first three bytes are weighted by 722, 7152 and 2126, summed, and divided by 10000 with
 * half-up rounding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbToGrayConverter extends ColorConverterBase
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
                sPtrX++;

               int gray = 2126 * (r & 0xff)
                               + 7152 * (g & 0xff)
                               + 722 * (b & 0xff);
                // Example: first byte 255 alone gives 184110, a quotient of 18 with remainder 4110
                // < 5000, so 18 is written. The result never exceeds 255, so the byte cast does
                // not wrap.
                destination[dst++] = (byte)((gray / 10000) + (((gray % 10000) >= 5000 ? 1 : 0)));
            }
        }
    }
}
