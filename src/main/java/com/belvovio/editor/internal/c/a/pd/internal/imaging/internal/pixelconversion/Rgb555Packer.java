/*
 * Packs rows of 4-byte pixels into 2-byte RGB555 words, low byte first, dropping the fourth source
 * byte and leaving bit 15 at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * PixelConverter from color to RGB555.
 */
public class Rgb555Packer extends Disposable2
{
    private static final int channelMask = (1 << 5) - 1;
    private static final int channelCount = 4;

    /**
     * Initializes a new instance of the <see cref="Rgb555Packer"/> class.
     */
    public Rgb555Packer(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {

        super(width, height, sourceLineSize, sourceFormat, rectangle.copy(), destinationFormat, destinationBitsPerPixel);
    }

    /**
     * Converts rows of pixels.
     */
    @Override
    protected void convertRows(byte[] source, int sourceIdx, int left, int width, int rectangle, byte[] destination, int destinationIdx, int destinationStride)
    {
        for (int row = 0; row < rectangle; row++)
        {
            int i = sourceIdx + (row * this.sourceLineSize);
            int d = (row * destinationStride) + destinationIdx;
            for (int p = 0; p < width; p++)
            {
                byte red = source[i++];
                byte green = source[i++];
                byte blue = source[i++];
                // Skips the fourth byte so each pixel starts 4 bytes after the previous one.
                i++;

                // The value from byte 2 goes to bits 0-4 and the one from byte 0 to bits 10-14;
                // dividing by 255 / 31 and adding 0.5 rounds to the nearest level, so 255 maps to
                // 31 and 100 to 12.
                double r = (blue & 0xFF) / (255.0 / channelMask);
                double g = (green & 0xFF) / (255.0 / channelMask);
                double b = (red & 0xFF) / (255.0 / channelMask);
                int value = channelMask & (int)(r + 0.5) | (channelMask & (int)(g + 0.5)) << 5
                        | (channelMask & (int)(b + 0.5)) << 10;

                // For bytes (255, 0, 0, x) the word is 31 << 10 = 0x7C00, stored as 0x00 and then
                // 0x7C.
                destination[d++] = (byte)(value & 0xFF);
                destination[d++] = (byte)((value & 0xFF00) >> 8);
            }
        }
    }
}
