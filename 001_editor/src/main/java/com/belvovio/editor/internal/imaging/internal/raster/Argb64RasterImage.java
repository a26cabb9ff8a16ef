package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.imaging.internal.pixels.Argb64PixelStore;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;

/**
 * Raster image with Argb64 pixel format. Specified number of bits per pixel is equal to 64.
 */
public final class Argb64RasterImage extends CachedRasterImage implements Argb64PixelStore
{
    //region ctor

    /**
     * Initializes a new instance of the {@code Argb64RasterImage} class.
     *
     * @param width        The image width.
     * @param height       The image height.
     * @param palette      The palette.
     * @param memorySource The memory source.
     */
    public Argb64RasterImage(int width, int height, IColorPalette palette, MemoryManager memorySource)
    {
        // 64 bits per pixel matches the 8 bytes per pixel used by Argb64PixelCache.
        super(width, height, palette, memorySource, 64);
    }
    //endregion


    //region methods

    @Override
    public void saveArgb32Pixels(Rectangle bounds, int[] argb32Pixels)
    {
        // Only 64-bit pixels can be saved into this image.
        throw new NotImplementedException();
    }

    /**
     * Saves the argb64 pixels.
     *
     * @param bounds The bounds.
     * @param pixels The pixels.
     */
    @Override
    public void saveArgb64Pixels(Rectangle bounds, long[] pixels)
    {
        // A fresh non-ascending loader per call writes the pixels straight into the pixel cache.
        new Argb64StreamLoader(false, (Argb64PixelCache) this.getPixelCache()).savePixels(bounds, pixels);
    }

    @Override
    public PixelLoaderAdapter attachImage(RasterImage image)
    {
        // A supported image is attached to this object through a weak reference. Any other image
        // gets an Argb64RasterCache over the same pixel cache.
        boolean isSupported = RasterImageHelper.isSupported(image);
        if (isSupported)
        {
            this.setImage(image);
            return this;
        }
        else
        {
            return new Argb64RasterCache((Argb64PixelCache) this.getPixelCache(), image);
        }
    }

    @Override
    public void loadPartialArgb64Pixels(Rectangle rectangle, IPartialArgb64PixelLoader pixelLoader)
    {
        // pixelLoader is always an IPartialArgb64PixelLoader, so the shared path wraps it in
        // Argb64PixelProcessor and it receives 64-bit pixels.
        this.loadPartialArgb32Pixels(rectangle, pixelLoader);
    }

    @Override
    protected CachePixelLoader createIterator(boolean ascending, PixelCache pixelCache)
    {
        // The cast assumes the cache came from createPixelCache below.
        return new Argb64StreamLoader(ascending, (Argb64PixelCache) pixelCache);
    }

    @Override
    protected PixelCache createPixelCache(int width, int height, MemoryManager source, IColorPalette palette)
    {
        Argb64PixelCache pixelCache = new Argb64PixelCache(width, height, source);
        pixelCache.setPalette(palette);
        // Storage is chosen before the cache is returned, so it exists before the first read or
        // write.
        pixelCache.ensureLoaded();
        return pixelCache;
    }

    //endregion
}
