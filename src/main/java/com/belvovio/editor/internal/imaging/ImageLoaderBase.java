package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.pixelcache.CachedRaster;

/**
 * Base image loader code.
 *
 */
public abstract class ImageLoaderBase extends ImageBase
{
    protected ImageLoaderBase()
    {
    }

    protected ImageLoaderBase(FilterSource imageSource)
    {
        super(imageSource);
    }
    
    /**
     * Gets a value indicating whether the image is reusable.
     *
     * @return A value indicating whether the image is reusable.
     */
    @Override
    public final boolean isReusable()
    {
        // True only after writePixels has swapped the source for a CachedRaster through
        // finishLoad.
        return TypeHelper.isInstance(this.getSource(), CachedRaster.class);
    }

    /**
     * Resets the image by writing an empty area without pixels.
     */
    @Override
    public final void reset()
    {
        // With null pixels, writePixels loads the whole image into a cache and stores nothing new.
        // If the cache already exists, the call has no effect.
        this.writePixels(com.belvovio.editor.internal.imaging.Rectangle2.getEmpty().copy(), null);
    }

    /**
     * Applies the stride.
     *
     * @param stride The stride.
     * @param height The height.
     */
    protected abstract void applyStride(int stride, int height);

    /**
     * Called when pixels loaded.
     */
    protected void onPixelsLoaded()
    {
    }

    /**
     * Writes the pixels.
     *
     * @param area The area.
     * @param pixels The pixels.
     */
    @Override
    protected final void writePixels(com.belvovio.editor.internal.imaging.Rectangle2 area, int[] pixels)
    {
        CachedRaster cachedPixels;
        // The first write builds a full-size CachedRaster from the current source, then makes it
        // the source.
        if (!TypeHelper.isInstance(this.getSource(), CachedRaster.class))
        {
            cachedPixels = null;
            try
            {
                cachedPixels = new CachedRaster(this.getWidth(), this.getHeight());
                cachedPixels.setColorModel(this.getColorModel());
                // A write that covers the full bounds replaces every pixel, so the existing
                // content need not be loaded first.
                if (Rectangle2.areEqual(area, this.getBounds()) && pixels != null)
                {
                    cachedPixels.storePixels(area.copy(), pixels);
                }
                else
                {
                    PixelTargetAdapter itemWrapper = new PixelTargetAdapter(cachedPixels);
                    // For a partial write the existing pixels must be loaded before the new ones
                    // are stored. Storing first would let the load overwrite them.
                    enqueuePixelLoad(this.getBounds().copy(), itemWrapper);
                    if (pixels != null)
                    {
                        cachedPixels.storePixels(area.copy(), pixels);
                    }
                }
            }
            catch (RuntimeException e)
            {
                // On failure the partly filled cache is disposed. finishLoad is skipped, so the
                // old source stays in place.
                if (cachedPixels != null)
                {
                    cachedPixels.dispose();
                }

                throw e;
            }

            // setSource disposes the previous source if it is IDisposable.
            this.finishLoad(cachedPixels);
        }
        else if (pixels != null)
        {
            // Already cached: pixels go straight into the cache. Null pixels do nothing.
            TypeHelper.tryCast(this.getSource(), CachedRaster.class).storePixels(area.copy(), pixels);
        }
    }

    /**
     * Called when [color model changed].
     *
     * @param oldColorModel Old color model.
     * @param newColorModel New color model.
     */
    @Override
    protected void onColorModelChanged(FilterSource oldColorModel, FilterSource newColorModel)
    {
        // Keeps the cache's color model in step, so later stores use the new model.
        if (TypeHelper.isInstance(this.getSource(), CachedRaster.class))
        {
            TypeHelper.tryCast(this.getSource(), CachedRaster.class).setColorModel(newColorModel);
        }

        super.onColorModelChanged(oldColorModel, newColorModel);
    }

    /**
     * Finishes the image load.
     *
     * @param pixels The pixels.
     */
    protected void finishLoad(CachedRaster pixels)
    {
        // setSource rejects null and disposes the source it replaces.
        this.setSource(pixels);
        if (pixels != null)
        {
            // The cache width in pixels is passed as the stride.
            this.applyStride(pixels.getWidth(), pixels.getHeight());
        }

        this.onPixelsLoaded();
    }
}
