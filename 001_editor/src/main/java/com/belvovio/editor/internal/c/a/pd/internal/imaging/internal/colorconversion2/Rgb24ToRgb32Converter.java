/*
 * Reorders each 3-byte red, green, blue source pixel into 4 destination bytes blue, green, red,
 * alpha, row by row; rows are located by sourceLineSize and destinationStride, which may include
 * padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts RGB pixels (red first) to 32-bit pixels stored blue, green, red, alpha, with an opaque
 * alpha.
 */
class Rgb24ToRgb32Converter extends ColorConverterBase
{
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int y = 0; y < height; y++)
        {
            int src = sourceOffset + y * sourceLineSize;
            int dst = y * destinationStride + destinationOffset;
            for (int x = 0; x < width; x++)
            {
                // The source moves 3 bytes and the destination 4 per pixel, so a 10-pixel row
                // reads 30 bytes and writes 40.
                byte r = source[src++];
                byte g = source[src++];
                byte b = source[src++];
                destination[dst++] = b;
                destination[dst++] = g;
                destination[dst++] = r;
                // The source has no alpha, so every pixel is written fully opaque.
                destination[dst++] = (byte) 255;
            }
        }
    }
}
