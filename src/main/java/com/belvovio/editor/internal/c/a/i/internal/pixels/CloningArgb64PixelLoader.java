/*
 * Forwards both 32-bit and 64-bit pixel calls to a wrapped loader. Each call passes clones of the
 * rectangle and the two positions, so the wrapped loader cannot change the caller's objects; the
 * pixel buffers themselves are passed through as is.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class CloningArgb64PixelLoader implements IPartialArgb64PixelLoader
{
    private final IPartialArgb64PixelLoader loader;

    public CloningArgb64PixelLoader(IPartialArgb64PixelLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public final void process(Rectangle rect, int[] argb32PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        loader.process(rect.Clone(), argb32PixelBuffer, startBufferPosition.Clone(), endBufferPosition.Clone());
    }

    @Override
    public final void process64(Rectangle rect, long[] argb64PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        loader.process64(rect.Clone(), argb64PixelBuffer, startBufferPosition.Clone(), endBufferPosition.Clone());
    }
}
