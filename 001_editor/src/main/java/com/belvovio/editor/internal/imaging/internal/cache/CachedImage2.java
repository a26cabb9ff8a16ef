package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Represents a raster image data with on-demand caching optimization.
 */
public class CachedImage2 extends DisposableObject2 implements CompositeRenderContract {

    /**
     * The lock.
     */
    private final Object lock = new Object();
    /**
     * The cache data loader.
     */
    private final CachedImage cacheDataLoader;
    /**
     * The cached area.
     */
    private final Rectangle2 cachedArea = new Rectangle2();
    /**
     * The source loader.
     */
    private RawDataProvider sourcePixelLoader;
    /**
     * The cache.
     */
    private CompositeRenderContract cache;

    /**
     * Initializes a new instance of the {@link CachedImage2} class.
     *
     * @param cacheDataLoader The cache data loader.
     * @param sourcePixelLoader The source pixel loader.
     * @param desiredArea The desired area.
     */
    public CachedImage2(
            CachedImage cacheDataLoader,
            RawDataProvider sourcePixelLoader,
            Rectangle2 desiredArea) {
        if (cacheDataLoader == null) {
            throw new ArgumentNullException("cacheDataLoader");
        }

        if (sourcePixelLoader == null) {
            throw new ArgumentNullException("sourcePixelLoader");
        }

        // An empty desired area is rejected because cachedArea is the region copied from the
        // source loader on the first flush.
        if ((desiredArea.getWidth() <= 0) || (desiredArea.getHeight() <= 0)) {
            throw new ArgumentException("Desired area cannot be empty", "desiredArea");
        }

        this.cacheDataLoader = cacheDataLoader;
        this.sourcePixelLoader = sourcePixelLoader;
        desiredArea.CloneTo(this.cachedArea);
    }

    /**
     * Gets a value indicating whether raw data is available for this  {@link RasterImage}.
     *
     * @return value indicating whether raw data is available for this  {@link RasterImage}
     */
    @Override
    public final boolean isRawDataAvailable() {
        // While the source loader is pending, it answers raw-data queries; after a flush, the
        // cache answers.
        return this.activeSource().isRawDataAvailable();
    }

    /**
     * Gets a settings object specifying the details of raw data format used by this {@link RasterImage}.
     *
     * @return the raw data settings.
     */
    @Override
    public final RawDataSettings2 getRawDataSettings() {
        return this.activeSource().getRawDataSettings();
    }

    /**
     * Gets the color palette.
     *
     * @return the color palette
     *
     */
    @Override
    public final ColorPalette3 getValue() {
        // The palette is always read from the cache, so setImage must have been called first.
        return this.cache.getValue();
    }

    /**
     * Sets the color palette.
     *
     * @param value a new color palette
     */
    @Override
    public final void setValue(ColorPalette3 value) {
        this.cache.setValue(value);
    }

    /**
     * Gets the active source: the source loader while it is pending, otherwise the cache.
     *
     * @return the {@link RasterImage}.
     */
    private RawDataProvider activeSource() {
        // The field is read once so the null check and the return see the same value even if a
        // flush clears it meanwhile.
        RawDataProvider source = this.sourcePixelLoader;
        return source != null ? source : this.cache;
    }

    /**
     * Sets the raster image.
     *
     * @param image the image
     */
    public final void setImage(RasterImage4 image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // setImage must run before the first flush, because the flush wraps this cache as the copy
        // target.
        this.cache = this.cacheDataLoader.createProfile(image);
    }

    /**
     * Saves a raster portion of the image from ARGB32 pixels buffer.
     *
     * @param area A rectangle describing the area in the image to receive data.
     * @param pixels A pixel data buffer with ARGB32 pixels.
     */
    @Override
    public final void saveArgb32Pixels(Rectangle2 area, int[] pixels) {
        // Flushing first stops the pending source pixels from later overwriting the area saved
        // here.
        this.flushPendingPixels();

        this.cache.saveArgb32Pixels(area, pixels);
    }

    /**
     * Loads a raster portion of the image using raw image data provider.
     *
     * @param area A rectangle describing the area in the image to provide.
     * @param format A settings object specifying the details of
     * raw data format to be emitted by the provider.
     * @param regionProcessor a callback to receive pixel data from the provider.
     */
    @Override
    public final void loadRawData(
            Rectangle2 area,
            RawDataSettings2 format,
            RegionProcessor regionProcessor) {
        // After the flush, activeSource always returns the cache.
        this.flushPendingPixels();

        this.activeSource().loadRawData(area, format, regionProcessor);
    }

    /**
     * Loads a raster portion of the image using image partial data provider.
     *
     * @param area A rectangle describing the area in the image to provide.
     * @param imageProcessor A callback to receive image data from the provider.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor imageProcessor) {
        this.flushPendingPixels();

        this.cache.loadPartialArgb32Pixels(area, imageProcessor);
    }

    /**
     * Releases the managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // Only a still-pending loader is disposed here; flushPendingPixels disposes and clears it
        // once pixels are copied.
        Disposable disposablePixelLoader = TypeHelper.tryCast(this.sourcePixelLoader, Disposable.class);
        if (disposablePixelLoader != null) {
            disposablePixelLoader.dispose();
        }

        Disposable disposableCache = TypeHelper.tryCast(this.cache, Disposable.class);
        if (disposableCache != null) {
            disposableCache.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Flushes the pixels which were not copied from pixel loader to local pixel storage.
     */
    private void flushPendingPixels() {
        // The unlocked check skips the lock after the first flush. The check is repeated inside
        // the lock so only one thread copies and disposes the loader.
        if (this.sourcePixelLoader != null) {
            synchronized (this.lock) {
                if (this.sourcePixelLoader != null) {
                    PixelSource pixelSource = new PixelSource(this.sourcePixelLoader,
                                                              new BitmapSourceAdapter(this.cache));
                    // This copies the whole cachedArea from the source loader into the cache.
                    Argb32Loader.loadPixels(this.cachedArea, pixelSource);

                    if (this.sourcePixelLoader instanceof Disposable) {
                        ((Disposable) this.sourcePixelLoader).dispose();
                    }

                    // The field is cleared last, so activeSource switches to the cache only after
                    // the cache holds the copied pixels.
                    this.sourcePixelLoader = null;
                }
            }
        }
    }
}
