/*
 * Gives a raster image of fixed width and height whose pixel reads and writes go through a cache
 * adapter. The constructor picks a 64-bit or 32-bit cached raster from the original's depth,
 * builds it from the original and installs it as the pixel loader. It then loads the original's
 * root encoded data through loadData. loadData, and a successful tryLoad, each build a new 32-bit
 * cache from this image and install it in place of the current one. Each build disposes the new
 * cache if any step throws, so only a fully installed cache stays alive.
 */
package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// <see cref="RasterImage" /> implementation that is designed to perform any operations with image data
/// sequentially through a pixel cache.
/// </summary>
public final class CachingRasterImage extends RasterImage {
    private final int width;
    private final int height;

    /**
     * The image cache.
     */
    private PixelLoaderAdapter cache;

    /// <summary>
    /// Initializes a new instance of the <see cref="CachingRasterImage"/> class.
    /// </summary>
    /// <param name="originalImage">The original image.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    public CachingRasterImage(RasterImage originalImage, int width, int height) {
        // Both sizes must be assigned before createCache, because the new cached raster takes its
        // dimensions from these fields.
        this.width = width;
        this.height = height;

        this.createCache(originalImage);
    }

    private void createCache(RasterImage originalImage) {
        PixelLoaderAdapter newCache = null;
        // Stays true until every step has succeeded. If buildCache, setPixelLoader or
        // loadFromImage throws, the finally block disposes whatever newCache holds at that moment.
        boolean disposeCache = true;
        try {
            // Depths above 32 choose the 64-bit cache, for example a 48 or 64 bpp original. A null
            // original or one at 32 bpp or less, such as 24 bpp, gets the 32-bit cache.
            if (originalImage != null && originalImage.getBitsPerPixel() > 32) {
                newCache = new Argb64RasterImage(this.width, this.height, this.getPalette(), this.getScanLine());
                // newCache is reassigned to the built cache, so a later failure disposes that
                // cache and not the intermediate raster.
                newCache = ((Argb64RasterImage) newCache).buildCache(originalImage);
            } else {
                newCache = new Argb32RasterImage(this.width, this.height, this.getPalette(), this.getScanLine());
                newCache = ((CachedRasterImage) newCache).buildCache(originalImage);
            }

            this.cache = newCache;
            this.setPixelLoader(this.cache);

            // loadFromImage goes through loadData, which builds a 32-bit cache from this image and
            // replaces the one installed just above.
            if (originalImage != null) {
                this.loadFromImage(originalImage);
            }
            disposeCache = false;
        } finally {
            if (disposeCache && newCache instanceof IDisposable) {
                ((IDisposable) newCache).dispose();
            }
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Reported as 32 for any original, whichever cache createCache chose.
     */
    @Override
    public int getBitsPerPixel() {
        return 32;
    }

    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette palette) {
        throw new NotImplementedException();
    }

    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void rotate(float angle, boolean resizeProportionally, Color backgroundColor) {
        throw new NotImplementedException();
    }

    @Override
    public void rotate(float angle) {
        throw new NotImplementedException();
    }

    @Override
    public void crop(Rectangle selection) {
        throw new NotImplementedException();
    }

    @Override
    public void crop(int leftFromRight, int rightFromLeft, int topFromBottom, int bottomFromTop) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveArgb32PixelsInternal(Rectangle sourceRect, int[] argb32PixelData) {
        this.cache.saveArgb32Pixels(sourceRect, argb32PixelData);
    }

    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // The cache gets the new palette before the base class handles the change.
        this.cache.setPalette(newPalette);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * @param data
     * @see RasterImage#loadData(Object)
     */
    @Override
    public void loadData(Object data) {
        // LoadOptions is unwrapped, so the base loader receives only its data.
        if (TypeHelper.isType(data, LoadOptions.class)) {
            data = ((LoadOptions) data).getData();
        }

        super.loadData(data);

        boolean disposeCache = true;
        PixelLoaderAdapter newCache = null;
        try {
            // The base load runs first, and the cache is then always built as 32-bit from this
            // image, not from an original.
            newCache = new Argb32RasterImage(this.width, this.height, this.getPalette(), this.getScanLine());

            newCache = ((CachedRasterImage) newCache).buildCache(this);
            this.cache = newCache;
            this.setPixelLoader(this.cache);
            disposeCache = false;
        } finally {
            if (disposeCache && newCache instanceof IDisposable) {
                ((IDisposable) newCache).dispose();
            }
        }
    }

    /**
     * @param usageCounter
     * @see RasterImage#tryLoad(UsageCounter)
     */
    @Override
    public boolean tryLoad(UsageCounter usageCounter) {
        // A failed base load returns false and leaves the current cache and pixel loader in place.
        if (!super.tryLoad(usageCounter)) {
            return false;
        }

        boolean disposeCache = true;
        PixelLoaderAdapter newCache = null;
        try {
            newCache = new Argb32RasterImage(this.width, this.height, this.getPalette(), this.getScanLine());

            newCache = ((CachedRasterImage) newCache).buildCache(this);
            this.cache = newCache;
            this.setPixelLoader(this.cache);
            disposeCache = false;
            // disposeCache is cleared before the return, so the finally block keeps the installed
            // cache.
            return true;
        } finally {
            if (disposeCache && newCache instanceof IDisposable) {
                ((IDisposable) newCache).dispose();
            }
        }
    }

    private void loadFromImage(Image image) {
        // Passes the image's root encoded data to loadData, which loads it and rebuilds the cache.
        this.loadData(EncodedDataReader.getRootData(image));
    }
}
