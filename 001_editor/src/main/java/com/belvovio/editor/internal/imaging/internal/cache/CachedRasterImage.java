package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Raster image with all data saved in cache.
 */
public final class CachedRasterImage extends RasterImage4
{
    /**
     * Fixed at construction; getWidth and getHeight report these values, not the source's.
     */
    private final int width;
    private final int height;
    private CompositeRenderContract cache;

    /**
     * width and height must be assigned before initCache, which sizes the CachedImage from them.
     */
    public CachedRasterImage(RasterImage4 source, int width, int height) {
        this.width = width;
        this.height = height;

        initCache(source);
    }

    /**
     * Builds the cache profile from source. This object owns the result only if every step
     * succeeds.
     */
    private void initCache(RasterImage4 source) {
        CompositeRenderContract obj = null;
        boolean dispose = true;
        try {
            obj = new CachedImage(width, height, getPalette(), getCacheContext());
            obj = ((CachedImage)obj).createProfile(source);
            cache = obj;
            // The cache must be installed before initFromSource, because setData replaces it
            // again.
            setCache(cache);

            if (source != null) {
                // source must also be a RasterImage2; the cast throws otherwise, and the finally
                // block then disposes the new cache.
                initFromSource((RasterImage2) source);
            }
            // Reached only on success; from here the cache belongs to this image and is not
            // disposed.
            dispose = false;
        }
        finally {
            if (dispose && obj instanceof Disposable) {
                ((Disposable)obj).dispose();
            }
        }
    }

    /**
     * Gets the width of the image in pixels.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of the image in pixels.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the number of bits per pixel; always 32.
     *
     */
    @Override
    public int getBitsPerPixel() {
        return 32;
    }

    /**
     * Gets a value indicating whether the image is decoded. Not implemented.
     */
    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    /**
     * Dithers the image using a palette. Not implemented.
     *
     * @param newWidth            The new width.
     * @param newHeight           The new height.
     * @param palette             The color palette.
     */

    @Override
    public void dither(int newWidth, int newHeight, ColorPalette3 palette) {
        throw new NotImplementedException();
    }

    /**
     * Draws raw data buffer to cache. Not implemented.
     */
    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }  /**
     * Rotates and/or flips the image without resizing the image. Not implemented.
     *
     * @param rotateFlipType - the RotateFlipType indicating the degree and direction in which to rotate and flip the image.
     */

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    /**
     * Rotates an image. Not implemented.
     *
     * @param angle Angle of rotation in degrees.
     */
    @Override
    public void rotate(float angle, boolean resizeProportionaly, Color2 backgroundColor) {
        throw new NotImplementedException();
    }  /**
     * Rotates the image. Not implemented.
     *
     *  @param angle The angle in degrees.
     */

    @Override
    public void rotate(float angle) {
        throw new NotImplementedException();
    }  /**
     * Crops the image. Not implemented.
     *
     *  @param cropArea An area to crop to.
     */

    @Override
    public final void crop(Rectangle2 cropArea) {
        throw new NotImplementedException();
    }

    /**
     * Crops the image. Not implemented.
     *
     *  @param cropX The X-offset of the source rectangle.
     *  @param cropY The Y-offset of the source rectangle.
     *  @param cropWidth Width of the cropped area.
     *  @param cropHeight Height of the cropped area.
     */

    @Override
    public void crop(int cropX, int cropY, int cropWidth, int cropHeight) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream2 stream) {
        throw new NotImplementedException();
    }

    /**
     * Writes the specified pixels to the cache.
     *
     * @param rect        The region to save
     * @param buffer      A buffer containing the pixels (with no extra space) that will be saved
     */
    @Override
    protected void savePixelsInternal(Rectangle2 rect, int[] buffer) {
        // Writes go straight to the cache.
        cache.saveArgb32Pixels(rect, buffer);
    }

    /**
     * Notifies cache that palette has changed.
     *
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    @Override
    protected void onPaletteChanged(ColorPalette3 oldValue, ColorPalette3 newValue) {
        // The cache receives the new palette before the base class handles the change.
        cache.setValue(newValue);
        super.onPaletteChanged(oldValue, newValue);
    }

    /**
     * Sets the data.
     *
     * @param value The value.
     */
    @Override
    public void setData(Object value) {
        // Load options are unwrapped so the base class receives only their data.
        if (TypeHelper.isOfType(value, ImageLoadOptions.class)) {
            value = ((ImageLoadOptions)value).getData();
        }

        super.setData(value);

        boolean dispose = true;
        CompositeRenderContract obj = null;
        try {
            obj = new CachedImage(width, height, getPalette(), getCacheContext());
            // After new data is set, the cache is rebuilt against this image. The new cache is
            // disposed if building it fails.
            obj = ((CachedImage)obj).createProfile(this);
            cache = obj;
            setCache(cache);
            dispose = false;
        }
        finally {
            if (dispose && obj instanceof Disposable) {
                ((Disposable)obj).dispose();
            }
        }
    }

    private void initFromSource(RasterImage2 source) {
        // Passes the object found by LicenseParser.findRootValue on source to setData, which also
        // rebuilds the cache.
        setData(LicenseParser.findRootValue(source));
    }
}
