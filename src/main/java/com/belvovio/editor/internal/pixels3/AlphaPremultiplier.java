/*
 * Wraps a row consumer. pushRows first forwards the pixels unchanged to inner, then premultiplies
 * the red, green and blue of each non-opaque packed ARGB value in that same array, in place.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

class AlphaPremultiplier implements RowConsumer {
    private final RowConsumer inner;

    AlphaPremultiplier(RowConsumer inner) {
        this.inner = inner;
    }

    @Override
    public final void pushRows(Rectangle2 area, int[] pixels, Point2 start, Point2 end) {
        // Inner sees the original values; only the caller's array afterwards holds the
        // premultiplied ones.
        inner.pushRows(area, pixels, start, end);

        // The AND promotes the pixel to long with sign extension, but the mask keeps only the
        // alpha byte, so an alpha of 0x80 still compares correctly.
        long mask = ((long) 0xFF << (int) 24);
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & mask) != (((long) 0xFF << 24)))  // (a = 0xFF) == 100% alpha   (a = 0x00) means 0% alpha (transparent)
            {
                pixels[i] = premultiplyPixel(pixels[i]);
            }
        }
    }


    public static int premultiplyPixel(int pack) {
        // Masking to long before shifting keeps alpha unsigned, in 0 to 255.
        int a = (int) ((pack & 0xffffffffL) >> 24);
        int r = (int) ((((pack & 0xffffffffL) >> 16) & 0xffffffffL) & (long) 0xFF);
        int g = (int) ((((pack & 0xffffffffL) >> 8) & 0xffffffffL) & (long) 0xFF);
        int b = pack & 0xFF;

        if (a != 0xFF) {
            r = scaleChannel(r, a);
            g = scaleChannel(g, a);
            b = scaleChannel(b, a);
        }

        return (int) (((a & 0xffffffffL) << 24) | ((r & 0xffffffffL) << 16) | ((g & 0xffffffffL) << 8) | (b & 0xffffffffL));
    }

    // channelValue * alpha / 255, rounded
    public static int scaleChannel(int channelValue, int alpha) {
        // Example: 200 at alpha 128 gives 25728, then 25828, and 100 after the shift. 255 at alpha
        // 255 stays 255.
        int b1 = channelValue * alpha + 128;
        int b2 = b1 + (b1 >> 8);
        return b2 >> 8;
    }
}
