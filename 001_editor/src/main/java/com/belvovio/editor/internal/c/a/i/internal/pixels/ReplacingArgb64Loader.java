/*
 * Wraps another partial 64-bit-capable loader and rewrites pixel buffers before forwarding them,
 * in both 32-bit and 64-bit form: matching pixels become the replacement, then the inner loader
 * processes the same array. Extra buffer size requests are passed to the inner loader when it
 * provides them, else zero is returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces.ExtraBufferProvider64;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Replaces occurrences of zero and a {@code source} color with the {@code replacement}
 */
public class ReplacingArgb64Loader implements IPartialArgb64PixelLoader, ExtraBufferProvider64 {
    private final int sourceColor;
    private final int replacement;
    private final IPartialArgb64PixelLoader inner;

    public ReplacingArgb64Loader(int source, int replacement, IPartialArgb64PixelLoader inner) {
        this.sourceColor = source;
        this.replacement = replacement;
        this.inner = inner;
    }


    @Override
    public final void process(Rectangle area, int[] pixels, Point srcPoint, Point dstPoint) {
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == sourceColor || pixels[i] == 0)
                pixels[i] = replacement;
        }
        // Forwards clones of the area and points, while the pixel array itself is shared and
        // already rewritten.
        inner.process(area.Clone(), pixels, srcPoint.Clone(), dstPoint.Clone());
    }

    @Override
    public final void process64(Rectangle area, long[] pixels, Point srcPoint, Point dstPoint) {
        for (int i = 0; i < pixels.length; i++) {
            // Each long pixel is compared with the int source color widened to long, and with the
            // 64-bit form of zero given by ArgbColorUtils.toArgb64.
            if (pixels[i] == sourceColor || pixels[i] == ArgbColorUtils.toArgb64(0))
                pixels[i] = replacement;
        }
        inner.process64(area.Clone(), pixels, srcPoint.Clone(), dstPoint.Clone());
    }


    @Override
    public final long getNeededExtraBufferSize(long value) {
        long neededExtraBufferSize = 0;
        // Returns zero when the inner loader does not provide an extra buffer size.
        ExtraBufferProvider64 ebp = TypeHelper.as(inner, ExtraBufferProvider64.class);
        if (ebp != null) {
            neededExtraBufferSize += ebp.getNeededExtraBufferSize(value);
        }

        return neededExtraBufferSize;
    }

}
