package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base Class for {@link BasicRenderSource} and {@link CachedRenderSource}.
 * Encapsulates common cache variables as well as current image.
 */
public abstract class RenderSourceBase implements RegionHandler {
    protected RasterImage4 image;
    private int[] cachedPixels;
    /**
     * This rect object is reused and overwritten by cacheRect, so a reference from getCachedRect
     * sees later changes.
     */
    private final Rectangle2 lastRect = new Rectangle2();

    /**
     * Init instance of a {@link RenderSourceBase} base class.
     *
     * @param image image from which pixels will be extracted,
     *              do not need any pixel data at this moment.
     */
    public RenderSourceBase(RasterImage4 image) {
        this.image = image;
    }

    /**
     * Gets quickly accessed cached rect.
     */
    protected Rectangle2 getCachedRect() { return lastRect; }

    /**
     * Set cached rect that will correspoding to {@link RenderSourceBase#getCachedPixels()}
     */
    protected void cacheRect(Rectangle2 rect) {
        rect.CloneTo(lastRect);
    }

    /**
     * Gets argb pixels from last image data render.
     */
    protected int[] getCachedPixels() { return cachedPixels; }

    /**
     * Set argb pixels array that will correspoding to {@link RenderSourceBase#getCachedRect()}
     */
    protected void setCachedPixels(int[] pixels) {
        // The array is stored by reference, so later writes by the caller show through.
        this.cachedPixels = pixels;
    }

    /**
     * Render pixels from the image data to argd pixels array, and cache them if necessary.
     * Cached data must correspoding to {@link RenderSourceBase#getCachedRect()} and {@link RenderSourceBase#getCachedPixels()}
     * @param rect Rectangle that describes pixels region for extracting from a image
     *             and and caching for possible further reuse.
     * @param screenBitmap resulting Bitmap.
     * @param pixels array that will fill in by data from the {@link RenderSourceBase#image} in range specified by the rect.
     */
    public abstract void render(Rectangle2 rect, Bitmap2 screenBitmap, int[] pixels);

    /**
     * Delegate which handles specified region.
     * @param region The region.
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        int bottom = region.getBottom();
        int top = region.getTop();
        // An exact match saves the cached array directly, with no copy.
        if ((region.getLeft() == lastRect.getLeft())
                && (top == lastRect.getTop())
                && (region.getRight() == lastRect.getRight())
                && (bottom == lastRect.getBottom())) {
            image.saveArgb32Pixels(region, getCachedPixels());
        }
        else {
            int[] regionPixels;
            int width = region.getWidth();
            // Width times a long height avoids int overflow: 50000 x 50000 = 2.5e9 exceeds
            // Integer.MAX_VALUE and ends in OutOfMemoryError before any allocation.
            long bigArrayLength = width * (long) region.getHeight();
            if (bigArrayLength <= Integer.MAX_VALUE) {
                try {
                    regionPixels = new int[(int) bigArrayLength];
                } catch (ArithmeticException e) {
                    throw new OutOfMemoryError();
                }

                int[] cachedPxls = getCachedPixels();
                // The region must lie inside lastRect. With lastRect at (10,20), width 100, and
                // the region at (15,22), row 22 starts at offset 5 + 2 * 100 = 205.
                int dx = region.getLeft() - lastRect.getLeft();
                // Rows run from top up to bottom, exclusive.
                for (int row = top; row < bottom; ++row) {
                    System.arraycopy(
                            cachedPxls,
                            dx + ((row - lastRect.getTop()) * lastRect.getWidth()),
                            regionPixels,
                            ((row - top) * width),
                            width);
                }

                image.saveArgb32Pixels(region, regionPixels);
            }
            else {
                throw new OutOfMemoryError();
            }
        }
    }
}
