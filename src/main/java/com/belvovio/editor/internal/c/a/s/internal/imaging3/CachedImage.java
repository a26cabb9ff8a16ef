package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.raster.MemoryRaster;

/**
 * The first pixel write replaces the data source with a MemoryRaster cache; later writes go into
 * that cache.
 */
public abstract class CachedImage extends ImagePlacement2
{
    protected CachedImage()
    {
    }

    protected CachedImage(IndexMapping source)
    {
        super(source);
    }

    /**
     * Gets a value indicating whether the current instance of the drawable object is read only.
     *
     * @return Returns {@code true} if current instance is read only.
     */
    @Override
    public final boolean isReadOnly()
    {
        // True once the data source is a MemoryRaster, which writePixelData installs through
        // onCacheReady.
        return TypeHelper.isInstance2(getDataSource(), MemoryRaster.class);
    }

    /**
     * Rewinds the source.
     */
    @Override
    public final void rewindSource()
    {
        // An empty rectangle with null pixels writes nothing. It only builds the cache from the
        // current pixels if none exists yet.
        writePixelData(Rectangle2.getEmpty().copy(), null);
    }

    /**
     * Renders internal region.
     * @param width Region width.
     * @param height Region height.
     */
    protected abstract void renderRegion(int width, int height);

    /**
     * Called on reset cached image.
     */
    protected void onReset()
    {
    }

    /**
     * Proceeds pixels
     * @param rectangle Pixel rectangle
     * @param argbValues Source pixels in 32-bit ARGB format
     */
    @Override
    protected final void writePixelData(Rectangle2 rectangle, int[] argbValues)
    {
        // Builds a full-size cache holding the current image, then applies the requested pixels on
        // top.
        if (!TypeHelper.isInstance2(getDataSource(), MemoryRaster.class))
        {
            MemoryRaster tmp = null;
            try
            {
                tmp = new MemoryRaster(this.getWidth(), this.getHeight());
                tmp.setSource(this.getSource());
                // A full-bounds write with pixels overwrites every pixel, so loading the existing
                // ones is skipped.
                if (Rectangle2.areEqual(rectangle, this.getBounds()) && argbValues != null)
                {
                    tmp.setPixels(rectangle.copy(), argbValues);
                }
                else
                {
                    PathRenderer tempBuilder = new PathRenderer(tmp);
                    // Copies the existing pixels into tmp first, so a partial write keeps the rest
                    // of the image.
                    this.loadPixelsInternal(this.getBounds().copy(), tempBuilder);
                    if (argbValues != null)
                    {
                        tmp.setPixels(rectangle.copy(), argbValues);
                    }
                }
            }
            catch (RuntimeException ex)
            {
                // On failure the partly built cache is disposed and the data source is left as it
                // was.
                if (tmp != null)
                {
                    tmp.dispose();
                }
                throw ex;
            }
            // Reached only after tmp has been completely filled.
            this.onCacheReady(tmp);
        }
        else if (argbValues != null)
        {
            TypeHelper.asType(this.getDataSource(), MemoryRaster.class).setPixels(rectangle.copy(), argbValues);
        }
    }

    @Override
    protected void onSourceChanged(IndexMapping previousSource, IndexMapping newSource)
    {
        // Keeps the cache's source in step before the base class handles the change.
        if (TypeHelper.isInstance2(this.getDataSource(), MemoryRaster.class))
        {
            TypeHelper.asType(this.getDataSource(), MemoryRaster.class).setSource(newSource);
        }
        super.onSourceChanged(previousSource, newSource);
    }

    /**
     * Called when cache is ready
     * @param cache MemoryRaster cache.
     */
    protected void onCacheReady(MemoryRaster cache)
    {
        // The data source is set first so that renderRegion and onReset see the cache. A null
        // cache skips renderRegion but still calls onReset.
        this.setDataSource(cache);
        if (cache != null)
        {
            renderRegion(cache.getWidth(), cache.getHeight());
        }
        onReset();
    }
}
