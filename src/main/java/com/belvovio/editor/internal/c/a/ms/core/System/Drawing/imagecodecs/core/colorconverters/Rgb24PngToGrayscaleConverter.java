/*
 * Reads three source bytes per pixel and writes one weighted luminance byte, with source rows
 * LineSize bytes apart and destination rows destStride bytes apart. The constructor forwards its
 * arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToGrayscaleConverter extends ColorConverter {
    public Rgb24PngToGrayscaleConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] dest, int destStart, int destStride) {
        for (int y = 0; y < height; y++) {
            // Each row starts from sourceStart, so padding after the last pixel is skipped.
            int sourceOffset = sourceStart + (y * this.LineSize);
            int destOffset = (y * destStride) + destStart;
            for (int x = 0; x < width; x++) {
                byte r = source[sourceOffset++];
                byte g = source[sourceOffset++];
                byte b = source[sourceOffset++];
                // The third byte is weighted 0.2126, the second 0.7152 and the first 0.0722; a
                // pixel with only the third byte at 255 gives 54.213, which becomes 54.
                dest[destOffset++] = (byte)((((double)(255 & b)) * 0.2126d) + (((double)(255 & g)) * 0.7152d) + (((double)(255 & r)) * 0.0722d));
            }
        }
    }
}
