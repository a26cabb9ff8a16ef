/*
 * Converts rows of 4-byte CMYK pixels into 2-byte RGB555 words, stored low byte first. Each pixel
 * first becomes three 0..255 values, each computed as byte * k / 255 with k the fourth byte. Each
 * value is then scaled to 5 bits: the value from byte 0 goes to bits 10-14, byte 1 to bits 5-9 and
 * byte 2 to bits 0-4, and bit 15 stays 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * PixelConverter from CMYK to RGB555.
 */
public class CmykToRgb555Packer extends Disposable2
{
    private static final int channelMask = (1 << 5) - 1;
    private static final int bytesPerPixel = 4;

    /**
     * Initializes a new instance of the <see cref="CmykToRgb555Packer"/> class.
     */
    public CmykToRgb555Packer(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle, PixelFormat2 destinationFormat, int destinationBitsPerPixel) {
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
            int sIdx = sourceIdx + (row * this.sourceLineSize);
            int d = (row * destinationStride) + destinationIdx;

            for (int i = 0; i < width; i++)
            {
                // The source offset is worked out from the pixel number rather than carried
                // forward, so the fourth byte, read with s left unchanged, needs no explicit skip.
                int s = i * bytesPerPixel + sIdx;
                double cyan = 1 - ((source[s++] & 0xFF) / 255.0);
                double magenta = 1 - ((source[s++] & 0xFF) / 255.0);
                double yellow = 1 - ((source[s++] & 0xFF) / 255.0);
                double black = 1 - ((source[s] & 0xFF) / 255.0);

                byte red = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - cyan) * (1 - black)));
                byte green = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - magenta) * (1 - black)));
                byte blue = (byte)ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - yellow) * (1 - black)));

                // Dividing by 255 / 31 (about 8.23) and adding 0.5 before truncating rounds to the
                // nearest 5-bit level: 255 maps to 31 and 128 to 16.
                double r = (blue & 0xFF) / (255.0 / channelMask);
                double g = (green & 0xFF) / (255.0 / channelMask);
                double b = (red & 0xFF) / (255.0 / channelMask);
                // The mask keeps each level within 5 bits before shifting; a pixel whose byte-0
                // value is 255 and whose other values are 0 gives 31 << 10 = 0x7C00.
                int value = channelMask & (int)(r + 0.5) | (channelMask & (int)(g + 0.5)) << 5
                        | (channelMask & (int)(b + 0.5)) << 10;

                // The low byte comes first, so 0x7C00 is written as 0x00 and then 0x7C.
                destination[d++] = (byte)(value & 0xFF);
                destination[d++] = (byte)((value & 0xFF00) >> 8);
            }
        }
    }
}
