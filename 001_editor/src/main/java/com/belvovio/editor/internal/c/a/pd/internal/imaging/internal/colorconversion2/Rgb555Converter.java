/*
 * Converts rows of 4-byte source pixels into 16-bit 5-5-5 values, written low byte first. Each of
 * the first three bytes is divided by a constant, offset by 0.5, converted with TypeHelper.toInt
 * and masked to 5 bits. The fourth byte is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb555Converter extends ColorConverterBase
{
    /**
     * Keeps the low 5 bits of each channel.
     */
    private static final int channelMask = 31;
    private static final int bytesPerPixel = 32 / 8;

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
                // Pixel x starts at src + 4x; the offset is recomputed for each pixel instead of
                // being advanced.
                int sPtrX2 = bytesPerPixel * x + src;
                byte r8 = source[sPtrX2++];
                byte g8 = source[sPtrX2++];
                byte b8 = source[sPtrX2];

                int b55 = channelMask & TypeHelper.toInt(((b8 & 0xFF) / 8.225806451612904) + 0.5);
                int g55 = channelMask & TypeHelper.toInt(((g8 & 0xFF) / 8.225806451612904) + 0.5);
                int r55 = channelMask & TypeHelper.toInt(((r8 & 0xFF) / 8.225806451612904) + 0.5);

                // Packs the third source byte into bits 0–4, the second into bits 5–9 and the
                // first into bits 10–14. For example, first = 31 with the others 0 gives 0x7C00,
                // written as 0x00 then 0x7C.
                b55 = b55
                      | (g55 << 5)
                      | (r55 << 10);

                destination[dst++] = (byte)(b55 & 0xff);
                destination[dst++] = (byte)((b55 & 0xff00) >> 8);
            }
        }
    }
}
