/*
 * Converts rows of 4-byte source pixels into one 32-bit float gray value per pixel. The first,
 * second and third bytes are weighted by 0.2126, 0.7152 and 0.0722 and summed, and the fourth byte
 * is skipped. Each float is written with BitConverter2.writeFloat.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/// <summary>
/// Provides RGB to Gray32bit converter functions.
/// </summary>
public class RgbToGray32Converter extends ColorConverterBase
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

                // The weights sum to 1, so three bytes of 255 give about 255.0, and the result
                // stays within 0..255.
                float gray = 0.2126f * (b & 0xFF)
                             + 0.7152f * (g & 0xFF)
                             + 0.0722f * (r & 0xFF);
                BitConverter2.writeFloat(gray, destination, dst);
                // Each gray value takes 4 destination bytes.
                dst += 4;
            }
        }
    }
}
