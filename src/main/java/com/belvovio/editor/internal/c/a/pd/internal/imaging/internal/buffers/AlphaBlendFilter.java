package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;

/**
 * The alpha blend filter.
 */
public class AlphaBlendFilter implements LongFunction, ImageProcessor {
    /**
     * These are the background channels; the alpha byte of the constructor argument is dropped.
     */
    private final int red;
    private final int green;
    private final int blue;
    private final ImageProcessor inner;

    /**
     * Initializes a new instance of the AlphaBlendFilter class.
     *
     * @param argb        The background argb.
     * @param innerFilter The inner filter.
     */
    public AlphaBlendFilter(int argb, ImageProcessor innerFilter) {
        this.red = (argb >> 16) & 0xFF;
        this.green = (argb >> 8) & 0xFF;
        this.blue = argb & 0xFF;
        this.inner = innerFilter;
    }

    /**
     * Blends non-opaque pixels over the background color and passes the result to the inner filter.
     *
     * @param bounds         Rectangle represents the bounds of image where <b>argb</b> was obtained from.
     * @param argb           Image data to pass the {@link ImageProcessor}.
     * @param linePixelOrder Hints image line pixel order to {@link ImageProcessor}.
     * @param pixelOrder     Hints image pixel order to {@link ImageProcessor}.
     */
    @Override
    public void process(Rectangle2 bounds, int[] argb, Point2 linePixelOrder, Point2 pixelOrder) {
        // Pixels are rewritten in place in the caller's array before inner sees them. Fully opaque
        // pixels (alpha 255) are left untouched.
        for (int i = 0; i < argb.length; i++) {
            int pixel = argb[i];
            int a = (pixel >> 24) & 0xFF;
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            if (a < 255) {
                // A fully transparent pixel takes the background color outright.
                if (a == 0) {
                    r = this.red;
                    g = this.green;
                    b = this.blue;
                } else {
                    // Each term uses truncating integer division. For r=200 and a=128 over
                    // background red 255, 200*128/255=100 and 255*127/255=127 give 227. The sum
                    // never exceeds 255.
                    r = ((r * a / 255) + (this.red * (255 - a) / 255)) & 0xFF;
                    g = ((g * a / 255) + (this.green * (255 - a) / 255)) & 0xFF;
                    b = ((b * a / 255) + (this.blue * (255 - a) / 255)) & 0xFF;
                }
                // Every pixel changed here leaves with its alpha forced to 255.
                argb[i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }

        inner.process(bounds, argb, linePixelOrder, pixelOrder);
    }

    /**
     * Applies the specified argb.
     *
     * @param argb Filter argument.
     * @return Result of the inner filter, or 0 when the inner filter is not a {@link LongFunction}.
     */
    @Override
    public long apply(long argb) {
        // The call is delegated only when inner also implements LongFunction, and no blending
        // happens on this path. Otherwise 0 is returned.
        long result = 0;
        LongFunction fn = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(inner, LongFunction.class);
        if (fn != null) {
            result += fn.apply(argb);
        }
        return result;
    }

    public ImageProcessor getInner() {
        return inner;
    }
}
