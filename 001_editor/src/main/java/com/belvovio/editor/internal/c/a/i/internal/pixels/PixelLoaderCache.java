package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.imaging.internal.raster.CachedRasterImage;

import java.util.HashMap;

/**
 * Cache for pixel loaders.
 */
public final class PixelLoaderCache
{

    /**
     * Contains relations between raster image holders and the pixel loaders.
     */
    private final static java.util.HashMap<Object, Object> holders = new java.util.HashMap<Object, Object>();

    /**
     * Loaders per raster image holders.
     */
    private final static java.util.HashMap<Object, java.util.List<Object>> disposablesByHolder = new HashMap<Object, java.util.List<Object>>();

    /**
     * Synchronization root.
     */
    public final static Object lock = new Object();

    /**
     * Private constructor.
     */
    private PixelLoaderCache()
    {
    }

    /**
     * Sets the loader for specified holder.
     *
     * @param holder The holder.
     * @param loader The loader.
     */
    public static void setLoader(RasterImageHolder holder, Object loader)
    {
        // Disposables are gathered under the lock but disposed after it is released, so dispose
        // code never runs while holding the lock.
        java.util.List<java.util.List<Object>> disposables = new java.util.ArrayList<java.util.List<Object>>();

        synchronized (lock)
        {
            // A null loader detaches the holder. It leaves both maps and its loader is cleared.
            if (loader == null)
            {
                if (disposablesByHolder.containsKey(holder))
                {
                    disposables.add(disposablesByHolder.get(holder));
                    disposablesByHolder.remove(holder);
                }

                holders.remove(holder);
                holder.setLoader(null);
            }
            else
            {
                // A non-null loader replaces the current one. Disposables registered earlier stay
                // listed under the holder until it is detached.
                attachLoader(holder, loader);
            }
        }

        for (java.util.List<Object> objects : disposables)
        {
            for (Object obj : objects)
            {
                ((IDisposable) obj).dispose();
            }
        }
    }

    /**
     * Checks the loaders of the specified image and rebuilds them if necessary.
     *
     * @param image The raster image.
     */
    public static void invalidate(Object image)
    {
        boolean isUpdateNeeded = false;

        synchronized (lock)
        {
            for (java.util.Iterator<Object> it = holders.keySet().iterator(); it.hasNext(); /*(next)*/)
            {
                RasterImageHolder holder = (RasterImageHolder) it.next();
                RasterImage holderImage = holder.getImage();
                if (ReferenceHelper.referenceEquals(holderImage, image))
                {
                    RasterImageLoader loader = holder.getLoader();
                    boolean isSupported = RasterImageHelper.isSupported(holderImage);

                    // A rebuild is needed when the loader kind no longer matches support:
                    // supported images need a non-direct loader and unsupported ones a
                    // DirectRasterLoader.
                    if ((isSupported && loader instanceof DirectRasterLoader)
                            || (!isSupported && !(loader instanceof DirectRasterLoader)))
                    {
                        isUpdateNeeded = true;
                    }
                }
            }
        }

        if (isUpdateNeeded)
        {
            // Runs outside the lock above. rebuildLoaders checks every holder again under its own
            // lock, so changes in between are still handled.
            rebuildLoaders();
        }
    }

    /**
     * Rebuilds the loaders for which the rebuild is required ( when the image specific loader changes).
     */
    static void rebuildLoaders()
    {
        synchronized (lock)
        {
            // Holders are collected first and reattached after the iteration, so the key set is
            // not being iterated while attachLoader writes to holders.
            java.util.List<RasterImageHolder> rebuildRequired = new java.util.ArrayList<RasterImageHolder>();
            java.util.Iterator<Object> it = holders.keySet().iterator();
            try
            {
                while (it.hasNext())
                {
                    RasterImageHolder holder = (RasterImageHolder) it.next();
                    RasterImage holderImage = holder.getImage();
                    RasterImageLoader loader = holder.getLoader();
                    boolean isSupported = RasterImageHelper.isSupported(holderImage);
                    if (isSupported && loader instanceof DirectRasterLoader || !isSupported && !(loader instanceof DirectRasterLoader))
                    {
                        rebuildRequired.add(holder);
                    }
                }
            }
            finally
            {
                if (it instanceof IDisposable)
                {
                    ((IDisposable) it).dispose();
                }
            }

            for (RasterImageHolder holder : rebuildRequired)
            {
                // Passes the current loader's getLoader() result back through attachLoader, which
                // picks the loader kind from the image's present support state.
                attachLoader(holder, holder.getLoader().getLoader());
            }
        }
    }

    /**
     * Attaches the loader.
     *
     * @param holder       The holder.
     * @param loaderObject The loader.
     */
    private static void attachLoader(RasterImageHolder holder, Object loaderObject)
    {
        RasterImage image = holder.getImage();
        RasterImageLoader loader;
        // This choice between RasterImageLoader and DirectRasterLoader is what invalidate and
        // rebuildLoaders test against.
        if (RasterImageHelper.isSupported(image))
        {
            loader = new RasterImageLoader(image, (IRasterImageArgb32PixelLoader)loaderObject);
        }
        else
        {
            loader = new DirectRasterLoader(image, (IRasterImageArgb32PixelLoader)loaderObject);
            // For a CachedRasterImage, the direct loader is rebuilt over its adapter, and the
            // whole image is loaded once through CachedRasterLoader to fill the cache.
            if (loaderObject instanceof CachedRasterImage)
            {
                PixelLoaderAdapter argb32Loader = ((CachedRasterImage)loaderObject).createAdapter(image);
                loader = new DirectRasterLoader(image, argb32Loader);

                //Initialize the cache with the pixels of the image:
                CachedRasterLoader cachedLoader = new CachedRasterLoader(image, image.hashCode() ^ WeakBoundsCache.lock.hashCode());
                image.loadPartialArgb32Pixels(image.getBounds(), cachedLoader);
            }
        }

        // The holder is both key and value. Putting it again for a rebuild keeps a single entry.
        holders.put(holder, holder);
        holder.setLoader(loader);

        // Only loader objects that are IDisposable are tracked. They are disposed when the holder
        // is detached with a null loader.
        IDisposable disposable = TypeHelper.asType(loaderObject, IDisposable.class);
        if (disposable != null)
        {
            java.util.List<Object> disposables = null;
            if (disposablesByHolder.containsKey(holder))
            {
                disposables = disposablesByHolder.get(holder);
            }
            else
            {
                disposables = new java.util.ArrayList<Object>();
                disposablesByHolder.put(holder, disposables);
            }

            // Duplicates are skipped so each object is disposed once per detach.
            if (disposables.contains(disposable) == false)
            {
                disposables.add(disposable);
            }
        }
    }

    /**
     * Pixel loader that fills the cache.
     */
    private static class CachedRasterLoader implements IPartialArgb32PixelLoader
    {
        /**
         * Image that needs caching.
         */
        private final RasterImage image;

        /**
         * The key for caching.
         */
        private final int cacheKey;

        /**
         * Creates a loader that fills cache.
         *
         * @param image    The image.
         * @param cacheKey The key of the cache.
         */
        public CachedRasterLoader(RasterImage image, int cacheKey)
        {
            this.image = image;
            this.cacheKey = cacheKey;
        }

        /**
         * Processes specified portion of pixels at the specified area.
         *
         * @param area       The pixel data area.
         * @param values     The pixel values.
         * @param startPoint The start point of processing.
         * @param endPoint   The end point of processing.
         */
        @Override
        final public void process(Rectangle area, int[] values, Point startPoint, Point endPoint)
        {
            // Ignores area and the points: the full image bounds are always filled from the cache,
            // so values must hold the whole image.
            ImageCache cache = WeakBoundsCache.getOrCreate(image, cacheKey);
            Rectangle bounds = image.getBounds();
            cache.fillInts(bounds, values);

            // The filled pixels are written back to the image.
            image.saveArgb32Pixels(bounds, values);
        }
    }
}
