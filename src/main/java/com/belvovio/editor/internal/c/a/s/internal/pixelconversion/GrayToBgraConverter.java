/*
 * Expands two-byte gray samples into four-byte pixels. All three color bytes repeat one byte of
 * the sample, and the fourth byte is 255.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/**
 * Conversion of Gray16 to BGR32 colorspace.
 */
public class GrayToBgraConverter extends ColorConverterBase
{

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        byte b;

        for (int y = 0; y < height; y++)
        {
            int srcIndex = srcOffset + y * sourceLineSize;
            int targetIndex = targetOffset + y * targetLineSize;

            int a = srcIndex;

            for (int x = 0; x < width; x++)
            {
                // Only the byte at the start of each sample is used; the step of 2 below skips the
                // second byte.
                b = src[a];
                target[targetIndex++] = b;
                target[targetIndex++] = b;
                target[targetIndex++] = b;
                target[targetIndex++] = (byte) 0xFF;

                a += 2;
            }
        }
    }

}
