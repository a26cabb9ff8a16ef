package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.IRasterImageRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/// <summary>
/// Defines methods to load cached ARGB32 pixels and raw data of a <see cref="RasterImage"/>
/// and save ARGB32 pixels to a <see cref="RasterImage"/>.
///
/// Cached version of <see cref="IRasterImageArgb32PixelLoader"/>.
/// </summary>
public class CachedPixelLoader extends DisposableObject implements PixelLoaderAdapter {
    /// <summary>
    /// The cached raster image.
    /// </summary>
    private final CachedRasterImage cacheDataLoader;
    /// <summary>
    /// The source pixel loader.
    /// </summary>
    private IRasterImageArgb32PixelLoader sourcePixelLoader;
    /// <summary>
    /// Loader used for caching area.
    /// </summary>
    private PixelLoaderAdapter rasterLoader;

    /// <summary>
    /// Rectangle of cached area.
    /// </summary>
    private final Rectangle cachedArea = new Rectangle();

    /// <summary>
    /// Synchronization object for procedure of updating the source image.
    /// </summary>
    private final Object syncLock = new Object();

    /// <summary>
    /// Initializes a new instance of the <see cref="CachedPixelLoader"/> class.
    /// </summary>
    /// <param name="cacheDataLoader">The cached raster image loader.</param>
    /// <param name="sourcePixelLoader">The source pixel loader.</param>
    /// <param name="desiredArea">The area of image for caching.</param>
    public CachedPixelLoader(CachedRasterImage cacheDataLoader, IRasterImageArgb32PixelLoader sourcePixelLoader,
                             Rectangle desiredArea) {
        if (cacheDataLoader == null) {
            throw new ArgumentNullException("cacheDataLoader");
        }

        if (sourcePixelLoader == null) {
            throw new ArgumentNullException("sourcePixelLoader");
        }

        // An empty area is rejected, since there would be nothing to cache.
        if (desiredArea.getWidth() <= 0 || desiredArea.getHeight() <= 0) {
            throw new ArgumentException("Desired area cannot be empty", "desiredArea");
        }

        this.cacheDataLoader = cacheDataLoader;
        this.sourcePixelLoader = sourcePixelLoader;
        desiredArea.CloneTo(cachedArea);
    }

    /// <summary>
    /// Gets an value indicating whether the source file contains raw data which can be efficiently loaded.
    /// </summary>
    /// <value><c>true</c> if the source file contains raw data which can be efficiently loaded; otherwise, <c>false</c>.</value>
    @Override
    public final boolean isRawDataAvailable() {
        return activeLoader().isRawDataAvailable();
    }

    /// <summary>
    /// Gets the raw data represent settings.
    /// </summary>
    /// <value>The raw data represent settings.</value>
    @Override
    public final RawDataSettings getRawDataSettings() {
        return activeLoader().getRawDataSettings();
    }

    /// <summary>
    /// Gets or sets the color palette.
    /// </summary>
    /// <value>The color palette.</value>
    @Override
    public final IColorPalette getPalette() {
        // rasterLoader is set only by setImage, which must run before palette access or any load
        // or save.
        return rasterLoader.getPalette();
    }

    @Override
    public final void setPalette(IColorPalette value) {
        rasterLoader.setPalette(value);
    }

    /**
     * While the source is attached it serves raw data; after detachSource only the cache is used.
     */
    private IRasterImageRawDataLoader activeLoader() {
        return sourcePixelLoader != null ? sourcePixelLoader : rasterLoader;
    }

    /**
     * Sets the image of the pixel loader.
     *
     * @param image The raster image, must not be {@code null}.
     */
    public final void setImage(RasterImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        rasterLoader = cacheDataLoader.createPixelLoader(image);
    }

    /**
     * Saves the ARGB32 pixels.
     *
     * @param area The area to save pixels.
     * @param argb32Pixels The ARGB32 pixels array.
     */
    @Override
    public final void saveArgb32Pixels(Rectangle area, int[] argb32Pixels) {
        // Detach first so the cache already holds the source pixels; otherwise a later detach
        // would overwrite these saved pixels with source ones.
        detachSource();

        rasterLoader.saveArgb32Pixels(area, argb32Pixels);
    }

    /**
     * Loads the raw data.
     *
     * @param area The area to load pixels.
     * @param rawDataSettings The raw data settings.
     * @param loader The raw data loader.
     */
    @Override
    public final void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader loader) {
        // After detachSource, activeLoader always resolves to rasterLoader.
        detachSource();

        activeLoader().loadRawData(area, rawDataSettings, loader);
    }

    /**
     * Loads the ARGB32 pixels.
     *
     * @param area The area to load pixels.
     * @param loader The ARGB pixels loader.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader loader) {
        detachSource();

        rasterLoader.loadPartialArgb32Pixels(area, loader);
    }

    /// <summary>
    /// Releases managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources() {
        // sourcePixelLoader is null here once detachSource has run.
        IDisposable disposable = TypeHelper.tryCast(sourcePixelLoader, IDisposable.class);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = TypeHelper.tryCast(rasterLoader, IDisposable.class);
        if (disposable != null) {
            disposable.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Detach cached image from linked source.
     */
    private void detachSource() {
        // Unlocked fast path. The check is repeated under the lock so only one thread copies and
        // disposes the source.
        if (sourcePixelLoader == null) {
            return;
        }

        synchronized (syncLock) {
            if (sourcePixelLoader != null) {
                // Copies the whole cached area from the source into rasterLoader before the source
                // is dropped.
                ArgbLoaderAdapter loader = new ArgbLoaderAdapter(sourcePixelLoader,
                    (new OffsetPixelLoader(rasterLoader)));
                RegionProcessor.process(cachedArea, loader);

                if (sourcePixelLoader instanceof IDisposable) {
                    ((IDisposable) sourcePixelLoader).dispose();
                }

                // null marks the loader as detached, so later calls return at the first check.
                sourcePixelLoader = null;
            }
        }
    }
}
