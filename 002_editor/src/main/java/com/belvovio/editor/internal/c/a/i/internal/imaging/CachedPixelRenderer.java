package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing.DrawingBitmap;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.rasters.RasterHelper;

/**
 * Image renderer for cached images
 */
public class CachedPixelRenderer extends PixelRendererBase {
    /**
     * Initializes a new instance of the CachedPixelRenderer class.
     *
     * @param image The image.
     */
    public CachedPixelRenderer(RasterImage image) {
        super(image);
    }

    /**
     * Renders the pixels inside of rectangle by processing or caching them.
     *
     * @param bounds The rectangle to render.
     * @param b      The bitmap.
     * @param pixels The pixels.
     */
    @Override
    public void renderPixels(Rectangle bounds, DrawingBitmap b, int[] pixels) {
        this.checkBounds(bounds);
        this.checkPixels(pixels);
        // Same transfer as the normal renderer: a tile-sized rectangle at 0,0 of the bitmap.
        RasterHelper
                .writePixels(b,
                        pixels,
                        new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()));
        RasterImage owner = this.image;
        int hash = owner.hashCode() ^ RasterCache.syncRoot.hashCode();
        // The cache is keyed by the image hash XOR the sync root hash, and the tile's pixels are
        // stored before writeBack runs.
        RasterCache.getCache(owner, hash).storePixels(owner.getBounds(), pixels, bounds);
        RenderHelper.writeBack(bounds, this, owner);
    }
}
