/*
 * Wraps another partial ARGB32 pixel loader and, before forwarding each chunk, flattens every
 * non-opaque pixel onto a fixed background color, so the wrapped loader only receives pixels with
 * alpha 255. The pixel array is rewritten in place and then passed on with the same rectangle and
 * points. Requests for extra buffer size are forwarded to the wrapped loader when it supports
 * them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.imaging.api.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.shaded.imaging.api.internal.types.TypeHelper;

public class ColorBlendPixelLoader implements IPartialArgb32PixelLoader, ExtraBufferProvider {
    private final int red;
    private final int green;
    private final int blue;
    private final IPartialArgb32PixelLoader pixelLoader;

    /**
     * Only the red, green and blue bytes of color are kept and its alpha byte is ignored, so
     * 0x80336699 gives 0x33, 0x66 and 0x99.
     */
    public ColorBlendPixelLoader(int color, IPartialArgb32PixelLoader pixelLoader) {
        this.red = (color >> 16) & 0xFF;
        this.green = (color >> 8) & 0xFF;
        this.blue = (color >> 0) & 0xFF;
        this.pixelLoader = pixelLoader;
    }

    @Override
    public void process(Rectangle rectangle, int[] argb32PixelData, Point point, Point point1) {
        // Blends non-opaque pixels over the background color and makes them fully opaque.
        for (int i = 0; i < argb32PixelData.length; i++) {
            int argb = argb32PixelData[i];
            int a = (argb >> 24) & 0xFF;
            int r = (argb >> 16) & 0xFF;
            int g = (argb >> 8) & 0xFF;
            int b = (argb >> 0) & 0xFF;

            if (a < 255) {
                int r1;
                int g1;
                int b1;
                if (a == 0) {
                    r1 = this.red;
                    g1 = this.green;
                    b1 = this.blue;
                } else {
                    // Each term is truncated separately: for a = 128, r = 200 and a background red
                    // of 0, 200 * 128 / 255 gives 100, plus 0, so the result is 100.
                    r1 = ((r * a / 255) + (this.red * (255 - a) / 255)) & 0xFF;
                    g1 = ((g * a / 255) + (this.green * (255 - a) / 255)) & 0xFF;
                    b1 = ((b * a / 255) + (this.blue * (255 - a) / 255)) & 0xFF;
                }
                argb32PixelData[i] = 0xFF000000 | r1 << 16 | g1 << 8 | b1;
            }
        }
        pixelLoader.process(rectangle, argb32PixelData, point, point1);
    }

    @Override
    public long getExtraBufferSize(final long maxBufferSize) {
        final ExtraBufferProvider extraBufferProvider;
        extraBufferProvider = (ExtraBufferProvider) TypeHelper.safeCast(pixelLoader, ExtraBufferProvider.class);
        long extraSize = 0;

        // A wrapped loader that is not an ExtraBufferProvider adds nothing, so the result is 0.
        if (extraBufferProvider != null) {
            extraSize += extraBufferProvider.getExtraBufferSize(maxBufferSize);
        }

        return extraSize;
    }

    public IPartialArgb32PixelLoader getPixelLoader() {
        return pixelLoader;
    }
}
