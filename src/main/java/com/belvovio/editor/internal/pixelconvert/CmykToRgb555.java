/*
 * Converts rows of four-byte CMYK pixels into two-byte 15-bit RGB pixels. Each pixel is rebuilt as
 * 8-bit RGB from inverted CMYK fractions. Every channel is then rounded to 5 bits and packed with
 * blue in the low bits, written low byte first.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class CmykToRgb555 extends PixelConverter {
    public CmykToRgb555(int width, int height, int bpp, PixelFormat2 inputFormat, Rectangle2 inputRectangle, PixelFormat2 outputFormat, int outputStride) {
        super(width, height, bpp, inputFormat, inputRectangle.copy(), outputFormat, outputStride);
    }

    @Override
    protected void convert(byte[] input, int inputIndex, int inputStride, int width, int height, byte[] output, int outputIndex, int outputStride) {
        int rowInputIndex;
        int rowOutputIndex;
        int x;
        int position;

        for (int y = 0; y < height; y++) {
            rowInputIndex = inputIndex + stride * y;
            rowOutputIndex = y * outputStride + outputIndex;

            for (x = 0; x < width; x++) {
                // The read position is recomputed from x for each pixel, so every pixel starts
                // four times x bytes past the row start.
                position = x * 4 + rowInputIndex;
                double c = 1.0 - (input[position++] & 0xFF) / 255.0;
                double m = 1.0 - (input[position++] & 0xFF) / 255.0;
                double y1 = 1.0 - (input[position++] & 0xFF) / 255.0;
                // The fourth byte is read without advancing, since the next pixel recomputes its
                // position.
                double k = 1.0 - (input[position] & 0xFF) / 255.0;

                // With raw bytes C and K, red equals C * K / 255 after the inversions; all four
                // bytes at 255 give white, which packs to 0x7FFF.
                byte red = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - c) * (1 - k))));
                byte green = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - m) * (1 - k))));
                byte blue = (byte) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - y1) * (1 - k))));

                // Scale each 8-bit channel down to 5 bits and pack as X1R5G5B5, little-endian.
                int blue2 =  (byte)  ( (double) (blue & 0xFF)/(255d / 31d) + 0.5) & 0b0000011111;
                int green2 = ( (byte)( (double) (green & 0xFF)/(255d / 31d) + 0.5) & 0b0000011111) <<5;
                int red2 =   ( (byte) ( (double) (red & 0xFF)/(255d / 31d) + 0.5) & 0b0000011111) <<10;

                int pixel = blue2 | green2 | red2;

                // The packed 0x7FFF is written as 0xFF then 0x7F.
                output[rowOutputIndex++] = (byte) (pixel & 0x000000FF);
                output[rowOutputIndex++] = (byte) (( pixel & 0x0000FF00 ) >> 8);
            }
        }
    }
}
