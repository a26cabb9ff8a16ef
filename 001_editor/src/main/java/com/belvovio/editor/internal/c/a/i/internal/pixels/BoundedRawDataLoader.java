/*
 * Wraps another partial raw-data loader so that each incoming chunk is first handed to the drawer
 * registered for this object, with the given raw-data settings, and then passed on to the wrapped
 * loader. The constructor registers the image with ImageDrawer, and release removes that
 * registration, so release must be called once the loader is no longer used.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.codec2.ImageDrawer;

public class BoundedRawDataLoader implements IObjectWithBounds, IPartialRawDataLoader {
    /**
     * Private copy of the caller's rectangle, so later changes to the caller's object have no
     * effect here; only its width and height are ever read.
     */
    private final Rectangle bounds = new Rectangle();
    private final RawDataSettings settings;
    private IPartialRawDataLoader loader;

    @Override
    public Size getSize() {
        return new Size(bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public Rectangle getBounds() {
        // Reports the stored width and height anchored at the origin, whatever the stored x and y
        // are.
        return new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public int getWidth() {
        return bounds.getWidth();
    }

    @Override
    public int getHeight() {
        return bounds.getHeight();
    }

    public BoundedRawDataLoader(RasterImage image, Rectangle bounds, IPartialRawDataLoader loader, RawDataSettings settings) {
        bounds.CloneTo(this.bounds);
        this.settings = settings;
        initialize(image, loader);
    }

    @Override
    public void process(Rectangle destRect, byte[] bytes, Point lt, Point rb) {
        // Drawing runs first, then the wrapped loader receives the same rectangle and byte array.
        ImageDrawer.lookup(this).draw(this, destRect, bytes, settings, null);
        loader.process(destRect, bytes, lt, rb);
    }

    @Override
    public void process(Rectangle destRect, byte[] bytes, Point lt, Point rb, LoadOptions loadOptions) {
        process(destRect, bytes, lt, rb);
    }

    public void release() {
        ImageDrawer.remove(this);
    }

    private void initialize(RasterImage image, IPartialRawDataLoader loader) {
        ImageDrawer.store(this, image);
        this.loader = loader;
    }
}
