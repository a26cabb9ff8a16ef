package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.WeakHolder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.progress.ProgressCallback;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/// <summary>
/// A base class for all cache implementations.
/// </summary>
public abstract class RasterCacheBase implements PixelLoaderAdapter, IDisposable {
    private final WeakHolder imageWrapper;
    protected final PixelCache source;
    private int bitsPerPixel;
    private boolean released;

    /// <summary>
    /// Initializes a new instance of the <see cref="RasterCacheBase"/> class.
    /// </summary>
    /// <param name="pixelCache">The pixel cache.</param>
    /// <param name="originalImage">The original image.</param>
    public RasterCacheBase(PixelCache pixelCache, RasterImage originalImage) {
        this.source = pixelCache;
        this.imageWrapper = new WeakHolder(originalImage);
        this.initBitsPerPixel(originalImage);
    }

    /// <summary>
    /// Gets the number of bits per pixel.
    /// </summary>
    /// <value>
    /// The bits per pixel.
    /// </value>
    public final int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    @Override
    public final IColorPalette getPalette() {
        return this.source.getPalette();
    }

    @Override
    public final void setPalette(IColorPalette value) {
        this.source.setPalette(value);
    }

    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        throw new NotImplementedException();
    }

    public final PixelCache getSource() {
        return this.source;
    }

    public final WeakHolder getImageWrapper() {
        return this.imageWrapper;
    }

    public final boolean isReleased() {
        return this.released;
    }

    public final void setReleased(boolean value) {
        this.released = value;
    }

    @Override
    public final void loadRawData(Rectangle sourceRect, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader) {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle sourceRectangle, IPartialArgb32PixelLoader pixelLoader) {
        // The loader throws on a failed cache read instead of returning an error, and it takes
        // over this cache's released flag.
        CachePixelLoader cacheLoader = this.createLoader(true, this.source);
        cacheLoader.setReleased(this.released);
        // The held reference is cast to ProgressCallback, so it must be null or implement that
        // interface.
        RegionProcessor.processWithProgress(sourceRectangle, new ArgbLoaderAdapter(cacheLoader.asArgb32Loader(), pixelLoader), (ProgressCallback) this.imageWrapper.getReference());
    }

    /// <summary>
    /// Creates a pixel loader using specified cache source.
    /// </summary>
    /// <param name="throwOnError">if set to <c>true</c> [throw on error].</param>
    /// <param name="source">The source.</param>
    /// <returns>Pixel loader instance.</returns>
    protected abstract CachePixelLoader createLoader(boolean throwOnError, PixelCache source);

    /// <summary>
    /// Disposes objects used in this instance of <see cref="RasterCacheBase"/> class.
    /// </summary>
    @Override
    public void dispose() {
        // Closes the pixel cache; the released flag is left unchanged.
        if (this.source != null) {
            this.source.close();
        }
    }

    /// <summary>
    /// Initializes the amount of bits for one pixel.
    /// </summary>
    /// <param name="originalImage">The original image.</param>
    protected final void initBitsPerPixel(RasterImage originalImage) {
        // Never below 32. A null image, a value under 32 or a RuntimeException from
        // getBitsPerPixel all give 32; e.g. 24 becomes 32, and 48 stays 48.
        try {
            if (originalImage == null) {
                this.bitsPerPixel = 32;
                return;
            }

            this.bitsPerPixel = originalImage.getBitsPerPixel();
            if (this.bitsPerPixel < 32) {
                this.bitsPerPixel = 32;
            }
        } catch (RuntimeException ex) {
            this.bitsPerPixel = 32;
        }
    }
}
