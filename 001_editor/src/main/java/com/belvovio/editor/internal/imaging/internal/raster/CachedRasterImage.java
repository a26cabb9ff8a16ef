package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Argb32PixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Argb64PixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderAdapter;
import com.belvovio.editor.internal.imaging.internal.pixels.PixelStore;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.lang.ref.WeakReference;

/**
 * Base class for RasterImage with caching
 */
public abstract class CachedRasterImage extends DisposableObject implements PixelStore, PixelLoaderAdapter
{
    //region misc
    private final PixelCache pixelCache;
    /**
     * Weak and empty until setImage is called. getImage and the pixel processors may therefore
     * receive null.
     */
    private WeakReference<RasterImage> imageRef;
    //endregion

    //region ctor
    /**
     * Initializes a new instance of the {@code CachedRasterImage} class.
     *
     * @param width        The image width.
     * @param height       The image height.
     * @param palette      a palette.
     * @param memorySource a source.
     * @param bitsPerPixel The bits per pixel.
     */

    public CachedRasterImage(int width, int height, IColorPalette palette, MemoryManager memorySource, int bitsPerPixel)
    {
        this.imageRef = new WeakReference<>(null);
        this.bitsPerPixel = bitsPerPixel;
        // createPixelCache is called from this constructor before subclass fields are initialized,
        // so overrides must not depend on their own instance state.
        this.pixelCache = this.createPixelCache(width, height, memorySource, palette);
    }
    //endregion

    //region methods

    /**
     * Bits per pixel.
     */
    private final int bitsPerPixel;

    public final int getBitsPerPixel()
    {
        return this.bitsPerPixel;
    }

    /**
     * Color palette.
     *
     * @return Returns the Palette object.
     */
    @Override
    public final IColorPalette getPalette()
    {
        return this.pixelCache.getPalette();
    }

    @Override
    public final void setPalette(IColorPalette value)
    {
        this.pixelCache.setPalette(value);
    }

    /**
     * Indicates whether NATIVE data storage is available.
     *
     * @return {@code true} if is raw data available; otherwise, {@code false}.
     */
    @Override
    public final boolean isRawDataAvailable()
    {
        // Raw data is never available here. getRawDataSettings and loadRawData throw, so callers
        // must check this first.
        return false;
    }

    /**
     * Gets raw data settings.
     *
     * @return Returns the {@link RawDataSettings}
     */
    @Override
    public final RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the pixel cache.
     *
     * @return Returns the <see cref="PixelCache"/> object.
     */
    protected final PixelCache getPixelCache()
    {
        return this.pixelCache;
    }

    /**
     * Gets a weak reference to RasterImage object.
     *
     * @return Returns the image object.
     */
    protected final RasterImage getImage()
    {
        return this.imageRef.get();
    }

    protected final void setImage(RasterImage value)
    {
        this.imageRef = new WeakReference<>(value);
    }

    /**
     * Saves the argb32 pixels.
     *
     * @param bounds The bounds.
     * @param pixels The pixels.
     */
    @Override
    public abstract void saveArgb32Pixels(Rectangle bounds, int[] pixels);

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
    {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialLoader)
    {
        // Reads go through a non-ascending iterator over the shared pixel cache.
        CachePixelLoader iterationLoader =
            createIterator(false, this.pixelCache);

        // A loader that also implements the 64-bit interface gets Argb64PixelProcessor and so
        // receives 64-bit pixels. All others get the 32-bit processor.
        IPartialArgb64PixelLoader argb64Loader = TypeHelper.safeCast(partialLoader, IPartialArgb64PixelLoader.class);
        if (argb64Loader == null)
        {
            // The parameter is replaced by the wrapper. The finally block disposes this wrapper,
            // which must implement IDisposable for that cast to succeed.
            partialLoader = new Argb32PixelProcessor(this.imageRef.get(), partialLoader);
        }
        else
        {
            partialLoader = new Argb64PixelProcessor(this.imageRef.get(), argb64Loader);
        }

        try
        {
            RegionProcessor.process(
                rectangle,
                new ArgbLoaderAdapter(iterationLoader.asArgb32Loader(), partialLoader),
                this.imageRef.get());
        }
        finally
        {
            ((IDisposable) partialLoader).dispose();
        }
    }

    /**
     * Creates the iterator.
     *
     * @param ascending  if set to {@code true} ascending.
     * @param pixelCache The pixel cache.
     * @return Returns the <see cref="CachePixelLoader"/>
     */
    protected abstract CachePixelLoader createIterator(boolean ascending, PixelCache pixelCache);

    protected abstract PixelCache createPixelCache(int width, int height, MemoryManager source, IColorPalette palette);

    @Override
    protected void releaseManagedResources()
    {
        // The pixel cache is owned by this image. Disposing it unsubscribes from the memory
        // manager and releases its buffer.
        pixelCache.dispose();
        super.releaseManagedResources();
    }

    //endregion

}
