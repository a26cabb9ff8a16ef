/*
 * Copies 32-bit BGRA pixels into 24-bit BGR pixels, keeping the blue, green and red bytes in order
 * and dropping the fourth byte of each pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/**
 * Pixel conversion of Bytes to BGR colorspace.
 */
public class Bgra32ToBgr24Converter extends ColorConverterBase
{

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        for (int y = 0; y < height; y++)
        {
            // Both rows start at their offset plus y times their stride, so padding at the end of
            // each target row is left untouched.
            int srcIndex = srcOffset + y * sourceLineSize;
            int targetIndex = y * targetLineSize + targetOffset;

            int sourceByteIndex = srcIndex;
            for (int x = 0; x < width; x++)
            {
                byte b = src[sourceByteIndex++];
                byte g = src[sourceByteIndex++];
                byte r = src[sourceByteIndex++];
                // The alpha byte is skipped.
                sourceByteIndex++;

                target[targetIndex++] = b;
                target[targetIndex++] = g;
                target[targetIndex++] = r;
            }
        }
    }
}
