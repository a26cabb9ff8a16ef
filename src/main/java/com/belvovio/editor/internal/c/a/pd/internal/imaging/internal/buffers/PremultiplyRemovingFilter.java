/*
 * Wraps another ImageProcessor. After that processor fills the pixels, every non-opaque entry of
 * the whole array is rewritten through unpremultiply, which scales each colour channel by alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PremultiplyRemovingFilter implements ImageProcessor {
    private final ImageProcessor processor;

    public PremultiplyRemovingFilter(ImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
        this.processor.process(rect, pixels, start, end);

        for (int index = 0; index < pixels.length; index++) {
            // only pixels that are not fully opaque
            if ((pixels[index] & 0xff000000L) != 0xff000000L) {
                pixels[index] = unpremultiply(pixels[index]);
            }
        }
    }

    /**
     * Scales each colour channel by alpha/255 with rounding and keeps alpha as it is; opaque
     * pixels come back unchanged and alpha 0 gives 0.
     */
    public static int unpremultiply(int argb) {
        int a = (int) ((argb & 0xffffffffL) >> 24 & 0xffffffffL);
        int r = (int) ((argb & 0xffffffffL) >> 16 & 0xffffffffL & 0xFF & 0xffffffffL);
        int g = (int) ((argb & 0xffffffffL) >> 8 & 0xffffffffL & 0xFF & 0xffffffffL);
        int b = (argb & 0xFF);

        // only pixels that are not fully opaque
        if (a != 255) {
            // check for full transparency
            if (a == 0) {
                return 0;
            } else {
                r = scaleChannel(r, a);
                g = scaleChannel(g, a);
                b = scaleChannel(b, a);
            }
        }

        return (a << 24 | r << 16 | g << 8 | b);
    }

    public static int scaleChannel(int component, int alpha) {
        // Divides by 255 with rounding but no divide instruction: component 200 and alpha 128 give
        // temp 25728, then (25728 + 100) >> 8 = 100, which matches 200*128/255 rounded.
        int temp = component * alpha + 128;
        return (temp + (temp >> 8)) >> 8;
    }
}
