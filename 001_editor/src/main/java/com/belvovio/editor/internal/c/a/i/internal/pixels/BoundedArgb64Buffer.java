/*
 * Wraps a loader that handles both 32-bit and 64-bit pixel buffers. On either path, the rectangle
 * and buffer go first to the ImageDrawer entry registered for this object, with the palette, and
 * then to the matching method of the wrapped loader. Registration happens in the constructor and
 * is removed by release, so processing is only meaningful between the two. Width, height, size and
 * bounds all come from a private copy of the constructor's rectangle, with the origin reported as
 * zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.codec2.ImageDrawer;

public class BoundedArgb64Buffer
        implements IObjectWithBounds, IPartialArgb64PixelLoader
{
    private IPartialArgb64PixelLoader inner;
    private final Rectangle bounds = new Rectangle();

    @Override
    public final Size getSize()
    {
        return new Size(bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public final Rectangle getBounds()
    {
        // Only the stored size is kept: bounds at (4,8) sized 32x16 come back as (0,0,32,16).
        return new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public final int getWidth()
    {
        return bounds.getWidth();
    }

    @Override
    public final int getHeight()
    {
        return bounds.getHeight();
    }


    private IColorPalette palette;

    public BoundedArgb64Buffer(RasterImage image, Rectangle bounds,
                               IPartialArgb64PixelLoader original, IColorPalette palette)
    {
        // Copies the values into the final field's own instance, so the caller may reuse or change
        // its rectangle afterwards.
        bounds.CloneTo(this.bounds);
        this.palette = palette;

        init(image, original);
    }

    @Override
    public final void process(Rectangle rect, int[] argb32PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        // Each receiver gets a fresh clone of the rectangle and points, so neither the drawer nor
        // the inner loader can change values the other one, or the caller, still holds.
        ImageDrawer
                .lookup(this)
                .draw(this,
                        rect.Clone(), argb32PixelBuffer, this.palette, null);
        inner.process(rect.Clone(), argb32PixelBuffer, startBufferPosition.Clone(), endBufferPosition.Clone());
    }

    @Override
    public final void process64(Rectangle rect, long[] argb64PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        // Same order as the 32-bit path: draw on the long buffer, then forward clones to
        // process64.
        ImageDrawer
                .lookup(this)
                .draw(this,
                        rect.Clone(), argb64PixelBuffer, this.palette, null);
        inner.process64(rect.Clone(), argb64PixelBuffer, startBufferPosition.Clone(), endBufferPosition.Clone());
    }

    public final void release()
    {
        // Pairs with the store in init; call it once the buffer is done so the ImageDrawer entry
        // is dropped.
        ImageDrawer.remove(this);
    }

    private void init(RasterImage image, IPartialArgb64PixelLoader original)
    {
        ImageDrawer.store(this, image);
        inner = original;
    }
}
