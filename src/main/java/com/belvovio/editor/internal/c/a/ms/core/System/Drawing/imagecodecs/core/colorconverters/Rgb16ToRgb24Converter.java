/*
 * Turns each 16-bit pixel into three 8-bit channels and writes them blue first, three destination
 * bytes per pixel. Source rows are LineSize bytes apart and destination rows destStride bytes
 * apart, and each pixel's source offset is x × SampleSize within its row. The constructor forwards
 * its arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb16ToRgb24Converter extends ColorConverter {
    private static final int SampleSize = 2;

    public Rgb16ToRgb24Converter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] destination, int destStart, int destStride) {
        for (int y = 0; y < height; y++) {
            int sourceScanOffset = sourceStart + (y * this.LineSize);
            int destScanOffset = (y * destStride) + destStart;
            for (int x = 0; x < width; x++) {
                // Low byte first; pixel x occupies bytes 2x and 2x + 1 of the row.
                int sourcePixel = (source[sourceScanOffset + (x * SampleSize)] & 255) | ((source[(sourceScanOffset + (x * SampleSize)) + 1] & 255) << 8);
                // Each 5-bit field is scaled by 255/31 with +0.5 rounding, so 31 becomes 255 and 1
                // becomes 8.
                byte r = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d));
                byte g = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d));
                byte b = (byte) (((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d));
                // Bytes go out as B, G, R; the Png variant writes R, G, B instead.
                destination[destScanOffset++] = b;
                destination[destScanOffset++] = g;
                destination[destScanOffset++] = r;
            }
        }
    }
}
