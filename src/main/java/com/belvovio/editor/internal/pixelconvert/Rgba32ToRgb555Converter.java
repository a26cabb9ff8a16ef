/*
 * Packs each 4-byte pixel into a little-endian 16-bit 5-5-5 value. The first three bytes are
 * rounded to five bits and the fourth is ignored.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class Rgba32ToRgb555Converter extends PixelConverter {

    public Rgba32ToRgb555Converter(int sourceX, int sourceY, int stride, PixelFormat2 sourceFormat, Rectangle2 sourceArea, PixelFormat2 destFormat, int destStride) {
        super(sourceX, sourceY, stride, sourceFormat, sourceArea.copy(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourcePixels, int sourceX, int sourceY, int sourceWidth, int sourceHeight, byte[] destPixels, int destX, int destY) {
        for (int i = 0; i < sourceHeight; i++)
        {
            int rowStart = (i * this.stride) + sourceX;
            int rowDest  = (i * destY) + destX;
            int dstOffset = rowDest;
            int srcOffset = rowStart;
            for (int j = 0; j < sourceWidth; j++)
            {
                // Pixels are four bytes apart, and only the first three are read.
                int memOffset = srcOffset + (j * 4);
                // Scale 0..255 down to 0..31
                int red = (int) (((double) (sourcePixels[memOffset++] & 255) / 8.225806451612904) + 0.5);
                // Dividing by 255/31 and adding 0.5 rounds to the nearest value, so 100 maps to 12
                // and 255 maps to 31.
                int green = (int) (((double) (sourcePixels[memOffset++] & 255) / 8.225806451612904) + 0.5);
                int blue = (int) (((double) (sourcePixels[memOffset] & 255) / 8.225806451612904) + 0.5);
                // The first byte lands in bits 0-4, the second in bits 5-9 and the third in bits
                // 10-14. Bit 15 stays 0.
                int rgb555 = (31 & red) | ((31 & green) << 5) | ((31 & blue) << 10);
                destPixels[dstOffset++] = (byte) (rgb555 & 255);
                // Masking with 0xFF00 and shifting by 8 gives the high byte. For example, 0x7C00
                // is written as 0x00 and then 0x7C.
                destPixels[dstOffset++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
