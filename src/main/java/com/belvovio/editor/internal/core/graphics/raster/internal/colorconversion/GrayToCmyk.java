/*
 * Converts one-byte gray pixels into four CMYK bytes per pixel, with rows addressed through
 * sourceLineSize and destinationStride.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GrayToCmyk extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height,
                               byte[] destination, int destinationStart, int destinationStride) {
        for (int r = 0; r < height; ++r) {
            int s = sourceStart + sourceLineSize * r;
            int d = r * destinationStride + destinationStart;
            for (int col = 0; col < width; ++col, ++s) {
                // All three normalised inputs equal the gray level, so k below equals it as well.
                double cp = ((double) (source[s] & 0xFF)) / 255d;
                double mp = ((double) (source[s] & 0xFF)) / 255d;
                double yp = ((double) (source[s] & 0xFF)) / 255d;
                double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0d, mp), yp), cp);
                double c;
                double m;
                double y2;
                // A gray of 255 gives k = 1, and the division below would then divide by zero, so
                // this case sets the three colour parts to 0 directly.
                if (MathHelper.abs(k - 1.0d) < 0.001d) {
                    c = 0.0d;
                    m = 0.0d;
                    y2 = 0.0d;
                } else {
                    // Because mp, yp and cp all equal k, these differences are 0 and only the
                    // fourth byte carries the gray. A gray of 0 gives {0,0,0,0}, 128 gives
                    // {0,0,0,128} and 255 gives {0,0,0,255}.
                    c = (mp - k) / (1.0d - k);
                    m = (yp - k) / (1.0d - k);
                    y2 = (cp - k) / (1.0d - k);
                }
                // Each part is clamped to 0..255 before TypeHelper.toByte narrows it to a byte.
                destination[d++] = TypeHelper.toByte(MathHelper.max(0.0d, MathHelper.min(255.0d, 255.0d * c)));
                destination[d++] = TypeHelper.toByte(MathHelper.max(0.0d, MathHelper.min(255.0d, 255.0d * m)));
                destination[d++] = TypeHelper.toByte(MathHelper.max(0.0d, MathHelper.min(255.0d, 255.0d * y2)));
                destination[d++] = TypeHelper.toByte(MathHelper.max(0.0d, MathHelper.min(255.0d, 255.0d * k)));
            }
        }
    }

}
