/*
 * Wraps another partial ARGB32 loader and rewrites each pixel buffer before handing it on: any
 * pixel equal to the source color or to zero becomes the replacement, then the inner loader gets
 * the same array and geometry. Extra buffer size requests go to the inner loader when it provides
 * them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Replaces occurrences of zero and a {@code source} color with the {@code replacement}
 */
public class ReplacingArgb32Loader implements IPartialArgb32PixelLoader, ExtraBufferProvider {

    private final int replacement;
    private final IPartialArgb32PixelLoader inner;
    private final int sourceColor;

    public ReplacingArgb32Loader(int source, int replacement, IPartialArgb32PixelLoader inner) {
        this.sourceColor = source;
        this.replacement = replacement;
        this.inner = inner;
    }

    @Override
    public void process(Rectangle area, int[] pixels, Point srcPoint, Point dstPoint) {
        for (int i = 0; i < pixels.length; i++) {
            // Zero is replaced even when the source color is not zero; with source 5 and
            // replacement 7, pixels {0, 5, 3} become {7, 7, 3}.
            if (pixels[i] == this.sourceColor || pixels[i] == 0)
                pixels[i] = this.replacement;
        }
        // The array was changed in place, so the inner loader sees the replaced values.
        inner.process(area, pixels, srcPoint, dstPoint);
    }


    @Override
    public long getNeededExtraBufferSize(long value) {
        long neededExtraBufferSize = 0;
        // When the cast yields null, no size is added and the result stays zero.
        ExtraBufferProvider extraBufferProvider = TypeHelper.as(this.inner, ExtraBufferProvider.class);
        if (extraBufferProvider != null) {
            neededExtraBufferSize += extraBufferProvider.getNeededExtraBufferSize(value);
        }

        return neededExtraBufferSize;
    }
}
