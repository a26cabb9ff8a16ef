/*
 * Turns each 16-bit pixel into four destination bytes, blue, green, red and a constant 0xFF, with
 * source rows LineSize bytes apart and destination rows destStride bytes apart. The constructor's
 * parameters are handed to ColorConverter positionally, in the same slots the other converters
 * use, whatever their names here, and rect is replaced by rect.Clone().
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb16ToRgb32Converter extends ColorConverter {
    private static final int SampleSize = 2;

    public Rgb16ToRgb32Converter(int index, int width, int bitsPerChannel, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(index, width, bitsPerChannel, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] destination, int destStart, int destStride) {
        int sourceScanOffset;
        int destScanOffset;
        int sourcePixel;
        for (int y = 0; y < height; y++) {
            sourceScanOffset = sourceStart + (y * this.LineSize);
            destScanOffset = (y * destStride) + destStart;
            for (int x = 0; x < width; x++) {
                // Pixel x is read from bytes 2x and 2x + 1 of the row, low byte first.
                sourcePixel = (source[sourceScanOffset + (x * SampleSize)] & 255) | ((source[(sourceScanOffset + (x * SampleSize)) + 1] & 255) << 8);
                // Scaling by 255/31 with +0.5 rounding maps 0..31 onto 0..255; 31 becomes 255.
                byte r = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d));
                byte g = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d));
                byte b = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d));
                // Output order is B, G, R, then the fourth byte.
                destination[destScanOffset++] = b;
                destination[destScanOffset++] = g;
                destination[destScanOffset++] = r;
                // -1 writes 0xFF into the fourth byte of every pixel.
                destination[destScanOffset++] = -1;
            }
        }
    }
}
