/*
 * Reads three source bytes per pixel and writes a weighted luminance byte followed by a constant
 * 0xFF byte. Rows are located with LineSize for the source and destStride for the destination. The
 * constructor forwards its arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToGrayscaleAlphaConverter extends ColorConverter {
    public Rgb24PngToGrayscaleAlphaConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] dest, int destStart, int destStride) {
        for (int y = 0; y < height; y++) {
            int sourceOffset = sourceStart + (y * this.LineSize);
            int destOffset = (y * destStride) + destStart;
            for (int x = 0; x < width; x++) {
                byte r = source[sourceOffset++];
                byte g = source[sourceOffset++];
                byte b = source[sourceOffset++];
                // The third source byte (b) gets weight 0.2126 and the first (r) gets 0.0722; a
                // pixel whose middle byte alone is 255 gives 182.376, written as 182.
                dest[destOffset++] = (byte)((((double)(255 & b)) * 0.2126d) + (((double)(255 & g)) * 0.7152d) + (((double)(255 & r)) * 0.0722d));
                // -1 stores 0xFF as the second byte of every pixel.
                dest[destOffset++] = -1;
            }
        }
    }
}
