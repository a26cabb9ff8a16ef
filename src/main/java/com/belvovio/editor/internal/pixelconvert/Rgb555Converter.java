/*
 * Packs 4-byte B, G, R, X pixels into 16-bit 5-5-5 values with red in bits 0-4, green in 5-9 and
 * blue in 10-14. Each value is written low byte first. Each channel is divided by 255/31 and
 * rounded, so 0..255 maps onto 0..31.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb555Converter extends PixelConverter
{
    public Rgb555Converter(final int srcOffset, final int bufferLength, final int offset, final PixelFormat2 format, final Rectangle2 inputRect, final PixelFormat2 outputFormat, final int outputOffset)
    {
        super(srcOffset, bufferLength, offset, format, inputRect.copy(), outputFormat, outputOffset);
    }
    
    @Override
    protected void convert(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride)
    {
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + i * outStride;
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte b = buffer[u++];
                final byte g = buffer[u++];
                final byte r = buffer[u++];
                // The fourth source byte is skipped and plays no part in the packed value.
                ++u;
                // Scale each channel to 5 bits (255 / 31) and pack as little-endian 16-bit value.
                final int pixel = 0x1F & (int)((r & 0xFF) / 8.225806451612904 + 0.5) | (0x1F & (int)((g & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (0x1F & (int)((b & 0xFF) / 8.225806451612904 + 0.5)) << 10;
                // Red 255 gives 31.0 + 0.5 and truncates to 31, green 128 gives 16.06 and
                // truncates to 16, blue 0 gives 0, so the pixel is 31 | 16 << 5 = 0x021F and is
                // written as 0x1F then 0x02.
                outBuffer[x++] = (byte)(pixel & 0xFF);
                // The highest value is 0x7FFF, so bit 15 of the written pair is 0.
                outBuffer[x++] = (byte)((pixel & 0xFF00) >> 8);
            }
        }
    }
}
