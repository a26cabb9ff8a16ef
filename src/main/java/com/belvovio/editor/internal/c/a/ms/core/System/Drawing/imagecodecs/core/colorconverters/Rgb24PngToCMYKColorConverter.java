/*
 * Reads three bytes per pixel in the order red, green, blue and writes four bytes, C, M, Y and K,
 * each scaled to 0..255. Source rows start LineSize bytes apart and destination rows destStride
 * bytes apart, and within a row the source offset simply advances three bytes per pixel. The
 * constructor forwards its arguments to ColorConverter, with rect.Clone() in place of rect.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToCMYKColorConverter extends ColorConverter {
    public Rgb24PngToCMYKColorConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter);
    }

    @Override
    protected void convert(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] dest, int destStart, int destStride) {
        this.SourceFormat.getChannelsCount();
        for (int y = 0; y < height; y++) {
            int sourceOffset = sourceStart + (y * this.LineSize);
            int destOffset = (y * destStride) + destStart;
            for (int x = 0; x < width; x++) {
                // r, g and b hold inverted fractions 1 - value/255, that is, the raw cyan, magenta
                // and yellow amounts.
                double r = 1.0d - ((((double)(source[sourceOffset++] & 255)) / 255.0d));
                double g = 1.0d - ((((double)(source[sourceOffset++] & 255)) / 255.0d));
                double b = 1.0d - ((((double)(source[sourceOffset++] & 255)) / 255.0d));
                // k is the smallest of the three inverted values.
                double k = msMath.min(msMath.min(msMath.min(1.0d, r), g), b);
                double c;
                double m;
                double y2;
                // A black pixel (0, 0, 0) gives k = 1; zeroing avoids dividing by 1 - k and writes
                // 0, 0, 0, 255.
                if (msMath.abs(k - 1.0d) < 0.001d) {
                    c = 0.0d;
                    m = 0.0d;
                    y2 = 0.0d;
                }
                else {
                    // Removes the shared black and rescales: pure red (255, 0, 0) gives k = 0, c =
                    // 0, m = 1, y = 1, written as 0, 255, 255, 0.
                    c = (r - k) / (1.0d - k);
                    m = (g - k) / (1.0d - k);
                    y2 = (b - k) / (1.0d - k);
                }
                // Each value is clamped to 0..255 before the cast, so rounding errors cannot wrap
                // the byte.
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * c));
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * m));
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * y2));
                dest[destOffset++] = (byte)msMath.max(0.0d, msMath.min(255.0d, 255.0d * k));
            }
        }
    }
}
