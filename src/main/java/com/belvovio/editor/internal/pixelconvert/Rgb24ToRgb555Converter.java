/*
 * Packs each 3-byte pixel into a 16-bit 5-5-5 value, stored low byte first. Each channel is scaled
 * from 0..255 to 0..31 with rounding.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgb24ToRgb555Converter extends PixelConverter {

    public Rgb24ToRgb555Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++)
        {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest  = (i * destY) + destX;
            int dstOffset = rowDest;
            for (int j = 0; j < sourceWidth; j++)
            {
                // The source position is recomputed from the column at three bytes per pixel, not
                // carried forward from the previous pixel.
                int pixelValue = rowStart + (j * 3);
                // Scale 0..255 down to 0..31
                int blue = (int) (((double) (sourcePixels[pixelValue++] & 255) / 8.225806451612904) + 0.5);
                // 8.2258... equals 255/31, so with the +0.5 rounding, 255 maps to 31 and 128 maps
                // to 16.
                int green = (int) (((double) (sourcePixels[pixelValue++] & 255) / 8.225806451612904) + 0.5);
                int red = (int) (((double) (sourcePixels[pixelValue++] & 255) / 8.225806451612904) + 0.5);
                // The first source byte fills bits 0-4, the second bits 5-9 and the third bits
                // 10-14. Bit 15 is always 0.
                int rgb555 = (31 & blue) | ((31 & green) << 5) | ((31 & red) << 10);
                // The value is written little-endian. For example, bytes 255,255,255 give 0x7FFF,
                // stored as 0xFF and then 0x7F.
                destPixels[dstOffset++] = (byte) (rgb555 & 255);
                destPixels[dstOffset++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
