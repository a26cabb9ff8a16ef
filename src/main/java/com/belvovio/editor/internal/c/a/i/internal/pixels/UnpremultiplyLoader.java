package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Loads pixels through another loader and multiplies the color channels of non-opaque pixels by their alpha.
 */
public class UnpremultiplyLoader implements IPartialArgb32PixelLoader {
    /**
     * The loader.
     */
    private final IPartialArgb32PixelLoader loader;

    /**
     * Initializes a new instance of the <see cref="UnpremultiplyLoader"/> class.
     *
     * @param loader The loader.
     */
    public UnpremultiplyLoader(IPartialArgb32PixelLoader loader) {
        this.loader = loader;

    }

    @Override
    public void process(Rectangle area, int[] pixels, Point startPoint, Point endPoint) {
        // The wrapped loader fills pixels first, and the loop then rewrites the same array in
        // place. The whole array is scanned, not just area.
        loader.process(area, pixels, startPoint, endPoint);

        for (int i = 0; i < pixels.length; i++) {
            // Pixels with alpha 255 are skipped. unpremultiply would return them unchanged anyway.
            if ((pixels[i] & 0xff000000L) == 0xff000000L) {
                continue;
            }

            pixels[i] = unpremultiply(pixels[i]);
        }

    }

    /**
     * Multiplies the color channels of an ARGB 32bpp value by its alpha.
     *
     * @param argb The argb to process.
     * @return The processed argb.
     */
    public static int unpremultiply(int argb) {
        // Masking to an unsigned long before shifting keeps the sign bit from reaching the alpha
        // byte.
        int a = (int) (((argb & 0xffffffffL) >> 24) & 255);
        int r = (int) (((argb & 0xffffffffL) >> 16) & 255);
        int g = (int) (((argb & 0xffffffffL) >> 8) & 255);
        int b = argb & 255;

        if (a != 255) {
            // Fully transparent pixels become 0, so their color channels are cleared too.
            if (a == 0) {
                return 0;
            } else {
                r = multiplyChannel(r, a);
                g = multiplyChannel(g, a);
                b = multiplyChannel(b, a);
            }

        }

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Multiplies the channel.
     *
     * @param channel The channel.
     * @param alpha   The alpha.
     * @return The multiplied channel.
     */
    public static int multiplyChannel(int channel, int alpha) {
        // Rounded channel * alpha / 255 without a division. For channel 100 and alpha 200: 20000 +
        // 128 = 20128, 20128 >> 8 = 78, and (20128 + 78) >> 8 = 78. For inputs 0..255 the result
        // stays in 0..255.
        return ((channel * alpha) + 128 + (((channel * alpha) + 128) >> 8)) >> 8;
    }
}
