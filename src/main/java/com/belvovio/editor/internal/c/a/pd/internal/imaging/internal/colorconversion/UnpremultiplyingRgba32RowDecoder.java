/*
 * Converts rows of premultiplied four-byte pixels, stored as red, green, blue then alpha, into
 * straight-alpha 32-bit ARGB ints by dividing each colour by alpha. Each pixel is handled on its
 * own, so nothing carries over between runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UnpremultiplyingRgba32RowDecoder extends PixelStreamBase {
    // Size of one pixel
    protected final int stride;

    public UnpremultiplyingRgba32RowDecoder(int bitsPerPixel, int m, int n, Rectangle2 rectangle) {
        super(bitsPerPixel, m, n, rectangle.Clone());
        stride = bitsPerPixel / 8;
    }

    @Override
    protected void convertRun(Object o, int[] buffer, ByteRasterBuffer src, int index, int destOffset, int pixelCount) {
        int[] pixels = (int[]) TypeHelper.castTo(o, int[].class);
        for (int pixel = 0; pixel < pixelCount; pixel++) {
            int a = (src.getByteAt(index + 3) & 255);
            // Zero alpha writes 0, which is fully transparent black, and avoids dividing by zero.
            if (a == 0) {
                pixels[buffer[0]++] = 0;
            } else {
                // For alpha 128 and red 64, d is about 1.99, so 64 * d + 0.5 is about 128.0.
                double d = 255.0d / ((double) a);
                int r = TypeHelper.toInt((((double) (src.getByteAt(index) & 255)) * d) + 0.5d);
                int g = TypeHelper.toInt((((double) (src.getByteAt(index + 1) & 255)) * d) + 0.5d);
                int b = TypeHelper.toInt((d * ((double) (src.getByteAt(index + 2) & 255))) + 0.5d);
                // Colours larger than alpha would exceed a byte: alpha 100 and red 200 give about
                // 510, which is capped to 255.
                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }
                pixels[buffer[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            index += stride;
        }
    }
}
