package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;

/**
 * Raster image with Argb32 pixel format. Specified number of bits per pixel is equal to 32.
 */
public class Argb32RasterImage extends CachedRasterImage
{
    //region ctor
    /**
     * Initializes a new instance of the {@code Argb32RasterImage} class.
     *
     * @param width        The image width.
     * @param height       The image height.
     * @param palette      The palette.
     * @param memorySource The memory source.
     */
    public Argb32RasterImage(int width, int height, IColorPalette palette, MemoryManager memorySource)
    {
        // 32 bits per pixel matches the 4 bytes per pixel used by Argb32PixelCache.
        super(width, height, palette, memorySource, 32);
    }

    //endregion

    //region methods

    @Override
    public void saveArgb32Pixels(Rectangle bounds, int[] pixels)
    {
        // A fresh non-ascending loader per call writes the pixels straight into the pixel cache.
        new Argb32StreamLoader(false, (Argb32PixelCache) this.getPixelCache()).savePixels(bounds, pixels);
    }

    @Override
    public PixelLoaderAdapter attachImage(RasterImage image)
    {
        // A supported image is attached to this object through a weak reference. Any other image
        // gets a separate Argb32RasterCache that shares the same pixel cache.
        boolean isSupported = RasterImageHelper.isSupported(image);
        if (isSupported)
        {
            this.setImage(image);
            return this;
        }
        else
        {
            return new Argb32RasterCache((Argb32PixelCache) this.getPixelCache(), image);
        }
    }

    @Override
    protected CachePixelLoader createIterator(boolean ascending, PixelCache pixelCache)
    {
        // The cast assumes the cache came from createPixelCache below.
        return new Argb32StreamLoader(ascending, (Argb32PixelCache) pixelCache);
    }

    @Override
    protected PixelCache createPixelCache(int width, int height, MemoryManager source, IColorPalette palette)
    {
        Argb32PixelCache pixelCache = new Argb32PixelCache(width, height, source);
        pixelCache.setPalette(palette);
        // Storage is chosen before the cache is returned, so it exists before the first read or
        // write.
        pixelCache.ensureLoaded();
        return pixelCache;
    }

    //endregion

}
