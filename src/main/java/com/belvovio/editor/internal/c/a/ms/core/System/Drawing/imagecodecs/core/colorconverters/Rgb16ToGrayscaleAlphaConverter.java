/*
 * Turns each 16-bit pixel into 8-bit red, green and blue, weights them into a single luminance
 * byte, and writes it followed by a constant alpha byte, so each pixel takes two destination
 * bytes. Source rows are LineSize bytes apart and destination rows destStride bytes apart. The
 * constructor forwards its arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb16ToGrayscaleAlphaConverter extends ColorConverter {
    private static final int SampleSize = 2;

    public Rgb16ToGrayscaleAlphaConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] dest, int destStart, int destStride) {
        int sourceOffset;
        int destOffset;
        int sourcePixel;
        for (int y = 0; y < height; y++) {
            sourceOffset = sourceStart + (y * this.LineSize);
            destOffset = (y * destStride) + destStart;
            int x = 0;
            for (int x_count = 0; x_count < width; x_count++) {
                // Two bytes per pixel, low byte first, masked into three 5-bit fields below.
                sourcePixel = ((source[sourceOffset + x] & 255) | ((source[(sourceOffset + x) + 1] & 255) << 8));
                // The +0.5 and truncating cast round 0..31 onto 0..255; 31 becomes 255.
                byte r = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d));
                byte g = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d));
                byte b = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d));
                // The weights are 0.2126 for red, 0.7152 for green and 0.0722 for blue; pure green
                // (g 255) gives 182.376, which the cast truncates to 182.
                dest[destOffset++] = (byte)((((double)(255 & r)) * 0.2126d) + (((double)(255 & g)) * 0.7152d) + (((double)(255 & b)) * 0.0722d));
                // -1 stores 0xFF as the alpha byte for every pixel.
                dest[destOffset++] = -1;
                // x is a byte offset and moves two bytes per pixel, while x_count counts pixels.
                x += SampleSize;
            }
        }
    }
}
