/*
 * Packs four-byte pixels into 16-bit 5-5-5 values, ignoring the fourth source byte and writing
 * each value low byte first.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Pixel converter to 16-bpp 5/5/5 format.
 */
public class Rgba8888ToRgb555Converter extends ColorConverterBase
{

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        for (int y = 0; y < height; y++)
        {
            int srcIndex = srcOffset + y * sourceLineSize;
            int targetIndex = y * targetLineSize + targetOffset;
            for (int x = 0; x < width; x++)
            {
                // Pixels are four bytes apart, but only the first three bytes are read.
                int srcPos = srcIndex + x * 4;
                byte r = src[srcPos++];
                byte g = src[srcPos++];
                byte b = src[srcPos];
                double rdiv = 255d / 31;
                // Each byte is divided by 255/31 and offset by 0.5, so 128 becomes about 16.06
                // before conversion. The results are placed in bits 0-4, 5-9 and 10-14.
                int val = TypeHelper.toInt(Double.valueOf((r & 0xFF) / rdiv + .5), 14) & 0x1F | (TypeHelper.toInt(Double.valueOf((g & 0xFF) / rdiv + .5), 14) & 0x1F) << 5 |
                        (TypeHelper.toInt(Double.valueOf((b & 0xFF) / rdiv + .5), 14) & 0x1F) << 10;
                // Written little-endian: bits 0-7 first, then bits 8-15.
                target[targetIndex++] = (byte) ((val) & 0xFF);
                target[targetIndex++] = (byte) (((val) & 0xFF00) >> 8);
            }
        }
    }

}
