/*
 * Wraps another 32-bit partial pixel loader. Each processed rectangle is first handed to the
 * ImageDrawer entry registered for this object, with the stored palette, and then forwarded to the
 * wrapped loader with the same arguments. The constructor registers the image with ImageDrawer and
 * release removes that registration, so lookups in process depend on construction having run and
 * release not yet having been called. Size queries come from the copied bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.codec2.ImageDrawer;

public class BoundedArgb32Buffer
        implements IObjectWithBounds, IPartialArgb32PixelLoader
{
    private IPartialArgb32PixelLoader inner;
    private final Rectangle bounds = new Rectangle();

    @Override
    public Size getSize()
    {
        return new Size(bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public Rectangle getBounds()
    {
        // The origin is reset to zero and only the size is kept, so stored bounds (10,20,100,50)
        // are reported as (0,0,100,50).
        return new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public int getWidth()
    {
        return bounds.getWidth();
    }

    @Override
    public int getHeight()
    {
        return bounds.getHeight();
    }


    private IColorPalette palette;

    public BoundedArgb32Buffer(RasterImage image, Rectangle bounds,
                               IPartialArgb32PixelLoader original, IColorPalette palette)
    {
        // Copies into this object's own rectangle, so later changes to the caller's bounds do not
        // change the reported size.
        bounds.CloneTo(this.bounds);
        this.palette = palette;

        init(image, original);
    }

    @Override
    public void process(Rectangle rect, int[] bgraPixelBuffer,
                        Point startBufferPosition, Point endBufferPosition)
    {
        // The draw call runs first, so the inner loader receives the buffer only after the drawer
        // has been given it.
        ImageDrawer
                .lookup(this)
                .draw(this,
                        rect, bgraPixelBuffer, this.palette, null);
        inner.process(rect, bgraPixelBuffer, startBufferPosition, endBufferPosition);
    }

    public void release()
    {
        // Undoes the ImageDrawer.store done in init; after this, process can no longer rely on
        // finding the registration.
        ImageDrawer.remove(this);
    }

    private void init(RasterImage image, IPartialArgb32PixelLoader original)
    {
        ImageDrawer.store(this, image);
        inner = original;
    }
}
