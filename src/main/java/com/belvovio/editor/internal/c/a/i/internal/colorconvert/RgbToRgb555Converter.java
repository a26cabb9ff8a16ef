/*
 * Packs three-byte pixels into 16-bit values with five bits per channel, written low byte first.
 * Each channel is scaled from 0..255 to 0..31 with rounding, then placed in bits 0-4, 5-9 and
 * 10-14.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToRgb555Converter extends PixelConverter {
    private static final int bitMask = 0x1f;
    private static final int bytesPerPixel = 3;

    public RgbToRgb555Converter(int destWidth, int destHeight, int destBitsInPixel,
                               PixelFormat2 sourceFormat, IntRectangle workRectangle,
                               PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat, workRectangle.copy(),
            destFormat, lineSize);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        for (int i = 0; i < sourcePixelSize; i++)
        {
            int sourceLineStart = sourceStart + lineSize * i;
            int destLineStart = i * destStride + destStart;
            for (int x = 0; x < sourceStride; x++)
            {
                int sourceLineIndex = sourceLineStart + x * 3;
                int sourceR = sourceBuffer[sourceLineIndex++];
                int sourceG = sourceBuffer[sourceLineIndex++];
                // The bytes are widened to int with their sign, so values above 127 stay negative
                // until they are masked with 0xFF below.
                int sourceB = sourceBuffer[sourceLineIndex  ];

                // Scale 0..255 down to 0..31.
                int r5 = (int)(((sourceR & 0xFF) / 8.225806451612904) + 0.5);
                int g5 = (int)(((sourceG & 0xFF) / 8.225806451612904) + 0.5);
                int b5 = (int)(((sourceB & 0xFF) / 8.225806451612904) + 0.5);

                // The divisor is 255 / 31, so 255 maps to 31 and 128 maps to 16 (15.56 + 0.5). The
                // first source byte takes bits 0-4, the second 5-9 and the third 10-14; bit 15 is
                // always 0. Example: 255, 0, 0 packs to 31 and is written as 0x1F, 0x00.
                int packed = (r5 & bitMask) | ((g5 & bitMask) << 5) | ((b5 & bitMask) << 10);
                destBuffer[destLineStart++] = (byte)(packed & 0xff);
                destBuffer[destLineStart++] = (byte)((packed & 0xff00) >> 8);
            }
        }
    }
}
