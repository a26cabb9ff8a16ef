package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.Argb64LoaderAdapter;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.PixelSaverAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.progress.ProgressCallback;

/// <summary>
/// Virtualized image cache.
/// </summary>
/// <remarks>
/// This class cannot be inherited.</remarks>
public final class Argb64RasterCache extends RasterCacheBase implements PixelSaverAdapter {
    /**
     * The cast holds because the only constructor takes an Argb64PixelCache.
     */
    private Argb64PixelCache sourceAsArgb64() {
        return (Argb64PixelCache) this.source;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Argb64RasterCache"/> class.
    /// </summary>
    /// <param name="pixelCache">The pixel image.</param>
    /// <param name="originalImage">The original image.</param>
    public Argb64RasterCache(Argb64PixelCache pixelCache, RasterImage originalImage) {
        super(pixelCache, originalImage);
    }

    /// <summary>
    /// Generates pixels for the <paramref name="sourceRectangle" /> and passes them to the <paramref name="pixelLoader" />.
    /// </summary>
    /// <param name="sourceRectangle">The source rectangle.</param>
    /// <param name="pixelLoader">The pixel loader.</param>
    /// <exception cref="ImageException">Cannot read cached color data. Cannot continue execution.</exception>
    @Override
    public void loadPartialArgb64Pixels(Rectangle sourceRectangle, IPartialArgb64PixelLoader pixelLoader) {
        // Built with throwOnError true, so a failed cache read throws ImageException instead of
        // returning an error.
        CachePixelLoader cacheLoader = new Argb64StreamLoader(true, this.sourceAsArgb64());
        RegionProcessor.processWithProgress(sourceRectangle, new Argb64LoaderAdapter(cacheLoader.asArgb64Loader(), pixelLoader), (ProgressCallback) this.getImageWrapper().getReference());
    }

    /// <summary>
    /// Saves specified Argb64 pixels to the specified rectangular area.
    /// </summary>
    /// <param name="sourceRectangle">Modified rectangle.</param>
    /// <param name="argb64PixelData">Data in <see cref="Image.PixelFormat.Format64bppArgb"/> format.</param>
    @Override
    public void saveArgb64Pixels(Rectangle sourceRectangle, long[] argb64PixelData) {
        // The rectangle is clipped to the image, and the array must cover at least the clipped
        // area.
        new Argb64StreamLoader(true, this.sourceAsArgb64()).writePixels(sourceRectangle, argb64PixelData);
    }

    /**
     * This cache stores 64-bit pixels only, so 32-bit saves throw NotImplementedException.
     */
    @Override
    public void saveArgb32Pixels(Rectangle sourceRectangle, int[] argb32PixelData) {
        throw new NotImplementedException();
    }

    /// <summary>
    /// Creates a pixel loader using specified cache source.
    /// </summary>
    /// <param name="throwOnError">if set to <c>true</c> [throw on error].</param>
    /// <param name="source">The source.</param>
    /// <returns>
    /// Pixel loader instance.
    /// </returns>
    @Override
    protected CachePixelLoader createLoader(boolean throwOnError, PixelCache source) {
        // source must be an Argb64PixelCache; any other cache fails the cast.
        return new Argb64StreamLoader(throwOnError, (Argb64PixelCache) source);
    }
}
