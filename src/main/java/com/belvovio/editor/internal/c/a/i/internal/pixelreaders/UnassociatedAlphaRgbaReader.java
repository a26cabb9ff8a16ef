/*
 * Reads 8-bit premultiplied RGBA pixels, with red, green, blue and alpha in the first four bytes
 * of each. It divides each color by alpha and writes packed ARGB ints. Each pixel is handled on
 * its own, with no state kept.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Converts 32bit premultiplied RGB pixels to unpremultiplied 32bit RGB pixels.
 */
public class UnassociatedAlphaRgbaReader extends BitmapRowConverter {
    /**
     * Protected so that subclasses, such as the delta reader built on this class, step through the
     * input by the same stride.
     */
    protected final int bytesPerPixel;

    public UnassociatedAlphaRgbaReader(int bitsPerPixel, int width, int height, Rectangle pixelRange) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        int[] pixels = TypeHelper.cast(array, int[].class);
        for (int i = 0; i < count; i++, inputIdx += this.bytesPerPixel) {
            byte alpha = input.getByte(inputIdx + 3);
            // A zero alpha writes 0 for the whole pixel, dropping any color bytes and avoiding a
            // divide by zero.
            if ((alpha & 0xFF) == 0) {
                pixels[index[0]++] = 0;
            } else {
                double alphaScale = 255D / (alpha & 0xFF);
                int red = TypeHelper.toInt(((input.getByte(inputIdx) & 0xFF) * alphaScale + 0.5));
                int green = TypeHelper.toInt(((input.getByte(inputIdx + 1) & 0xFF) * alphaScale + 0.5));
                int blue = TypeHelper.toInt(((input.getByte(inputIdx + 2) & 0xFF) * alphaScale + 0.5));
                // Colors larger than alpha overshoot, for example 200 with alpha 100 gives 510.5,
                // so each is clamped to 255.
                if (red > 255) {
                    red = 255;
                }
                if (green > 255) {
                    green = 255;
                }
                if (blue > 255) {
                    blue = 255;
                }
                pixels[index[0]++] = (alpha & 0xFF) << 24 | red << 16 | green << 8 | blue;
            }
        }
    }
}
