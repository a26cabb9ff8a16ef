/*
 * Turns each 16-bit pixel into four destination bytes, red, green, blue and an alpha of 255, with
 * source rows LineSize bytes apart and destination rows destStride bytes apart. Only the colour
 * fields come from the source; alpha is constant. The constructor forwards its arguments to
 * ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb16ToRgba32PngConverter extends ColorConverter {
    private static final int SampleSize = 2;

    public Rgb16ToRgba32PngConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] destination, int destStart, int destStride) {
        int sourceScanOffset;
        int destScanOffset;
        byte a;
        byte r2;
        byte g2;
        for (int y = 0; y < height; y++) {
            sourceScanOffset = sourceStart + (y * this.LineSize);
            destScanOffset = (y * destStride) + destStart;
            int x = 0;
            for (int x_count = 0; x_count < width; x_count++) {
                // x is a byte offset within the source row, and the two bytes are combined low
                // byte first.
                int sourcePixel = (source[sourceScanOffset + x] & 255) | ((source[(sourceScanOffset + x) + 1] & 255) << 8);
                // The cast of 255 stores -1, which reads back as 0xFF once masked with 255.
                a = (byte) 255;
                // Bits 10–14 are scaled by 255/31 and rounded; 31 gives 255.5, which becomes 255.
                r2 = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d));
                g2 = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d));
                byte b2 = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d));
                // Output order is R, G, B, A, unlike Rgb16ToRgb32Converter, which puts blue first.
                destination[destScanOffset++] = r2;
                destination[destScanOffset++] = g2;
                destination[destScanOffset++] = b2;
                destination[destScanOffset++] = a;
                // x moves two bytes per pixel, while x_count counts pixels up to width.
                x += SampleSize;
            }
        }
    }
}
