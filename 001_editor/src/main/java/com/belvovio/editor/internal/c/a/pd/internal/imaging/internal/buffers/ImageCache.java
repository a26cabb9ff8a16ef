/*
 * Keeps a process-wide registry of rendering contexts and picks each context's renderer from the
 * licensing state of its image: a plain ImageRenderer when LicensedDrawing reports the image
 * licensed, otherwise a DirectImageRenderer. setCache installs a context's raw data or removes it.
 * clearImageCache checks whether any context showing a given image has a renderer that differs
 * from what assignRenderer would now choose, and if so flushCache rebuilds each such renderer from
 * the raw data it already holds. Disposable raw data is tracked per context and disposed when that
 * context is cleared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ImageCache {
    /**
     * Acts as a set of registered contexts, with each key mapped to itself; iterating the keys is
     * how clearImageCache and flushCache find contexts again.
     */
    private static final HashMap<Object, Object> cache = new HashMap<Object, Object>();
    /**
     * Disposable raw data attached to each context; a context's list is removed and disposed only
     * when setCache is called with null.
     */
    private static final HashMap<Object, List<Object>> disposables = new HashMap<Object, List<Object>>();
    /**
     * Monitor for every read and write of both maps; it is public, so holding it elsewhere blocks
     * all cache updates here.
     */
    public static final Object lock = new Object();

    private ImageCache() {
    }

    /**
     * Sets the cache data.
     */
    public static void setCache(RenderingContext context, Object cached) {
        // Lists taken out of disposables are gathered here and disposed after the synchronized
        // block ends, so the dispose calls run outside the lock.
        List<List<Object>> list = new ArrayList<List<Object>>();

        // update cache
        synchronized (lock) {
            // A null value unregisters the context: its disposables are detached, its map entry is
            // dropped and its renderer is cleared; a context that was never registered just has
            // its renderer set to null.
            if (cached == null) {
                if (disposables.containsKey(context)) {
                    list.add(disposables.get(context));
                    disposables.remove(context);
                }
                cache.remove(context);
                context.setRenderer(null);
            } else {
                // define renderer
                assignRenderer(context, cached);
            }
        }

        // dispose
        Iterator<List<Object>> iterator = list.iterator();
        while (iterator.hasNext()) {
            List<Object> item = iterator.next();
            for (Object disposable : item) {
                ((Disposable) disposable).dispose();
            }
        }
    }

    /**
     * Only detects whether a flush is needed; flushCache then reconsiders every registered
     * context, not only the contexts showing this image.
     */
    public static void clearImageCache(Object image) {
        boolean flush = false;

        // update cache
        synchronized (lock) {
            for (Iterator<Object> map = cache.keySet().iterator(); map.hasNext();) {
                RenderingContext item = (RenderingContext) map.next();
                RasterImage4 canvas = item.getImage();
                // Matches by reference, so an equal but distinct image object does not count.
                if (TypeResolver.referenceEquals(canvas, image)) {
                    ImageRenderer renderer = item.getRenderer();
                    boolean licensed = LicensedDrawing.isLicensed(canvas);
                    // True when the renderer type disagrees with what assignRenderer would pick
                    // now: a DirectImageRenderer on a licensed image, or any other renderer on an
                    // unlicensed one.
                    if (licensed && renderer instanceof DirectImageRenderer || (!licensed && !(renderer instanceof DirectImageRenderer))) {
                        flush = true;
                    }
                }
            }
        }

        if (flush) {
            ImageCache.flushCache();
        }
    }

    /**
     * Flushes the cache.
     */
    static void flushCache() {
        // update cache
        synchronized (lock) {
            // Matching contexts are gathered first and rebuilt in a second pass, so assignRenderer
            // writes to the cache map only after the key iterator is finished.
            List<RenderingContext> contexts = new ArrayList<RenderingContext>();

            // list contexts to cleanup
            Iterator<?> keys = cache.keySet().iterator();
            try {
                while (keys.hasNext()) {
                    RenderingContext item = RenderingContext.class.cast(keys.next());
                    RasterImage4 canvas = item.getImage();
                    ImageRenderer renderer = item.getRenderer();

                    boolean licensed = LicensedDrawing.isLicensed(canvas);
                    if (licensed && renderer instanceof DirectImageRenderer || (!licensed && !(renderer instanceof DirectImageRenderer))) {
                        contexts.add(item);
                    }
                }
            } finally {
                if (keys instanceof Disposable) {
                    ((Disposable) keys).dispose();
                }
            }

            // reassign renderers
            for (Iterator<RenderingContext> iterator = contexts.iterator(); iterator.hasNext();) {
                RenderingContext item = RenderingContext.class.cast(iterator.next());
                // The old renderer's raw data becomes the new cached value; the contains check in
                // assignRenderer keeps its Disposable from being listed twice.
                ImageCache.assignRenderer(item, item.getRenderer().getRawData());
            }
        }
    }

    /**
     * Both callers run this while holding lock, which covers the map writes below; cached must be
     * a RawDataProvider or null, since Class.cast throws ClassCastException for anything else.
     */
    private static void assignRenderer(RenderingContext context, Object cached) {
        RasterImage4 canvas = context.getImage();

        // define renderer
        ImageRenderer renderer;
        if (LicensedDrawing.isLicensed(canvas)) {
            renderer = new ImageRenderer(canvas, RawDataProvider.class.cast(cached));
        } else {
            renderer = new DirectImageRenderer(canvas, RawDataProvider.class.cast(cached));
            // For a CachedImage the first renderer is replaced by one built on the profile the
            // cached image creates for this canvas, and the canvas pixels are then passed through
            // CacheFilter.
            if (cached instanceof CachedImage) {
                CompositeRenderContract profile = ((CachedImage) cached).createProfile(canvas);
                renderer = new DirectImageRenderer(canvas, profile);

                // fill pixel buffers through the cache filter
                CacheFilter filter = new CacheFilter(canvas, canvas.hashCode() ^ WeakRasterCache.lock.hashCode());
                // The filter key canvas.hashCode() ^ WeakRasterCache.lock.hashCode() uses the same
                // formula as ProcessingPipeline, so both reach the same ProcessingCache for this
                // image.
                canvas.loadPartialArgb32Pixels(canvas.getBounds(), filter);
            }
        }

        // update context
        cache.put(context, context);
        context.setRenderer(renderer);

        // update disposables
        Disposable disposable = TypeHelper.as(cached, Disposable.class);
        if (disposable != null) {
            List<Object> list;
            if (disposables.containsKey(context)) {
                list = disposables.get(context);
            } else {
                list = new ArrayList<Object>();
                disposables.put(context, list);
            }

            // Registering the same raw data again, as flushCache does, keeps one equal entry per
            // context, so it is disposed once when the context is cleared.
            if (!list.contains(disposable)) {
                list.add(disposable);
            }
        }
    }

    /**
     * Ignores rect, start and end: each call applies the image's ProcessingCache to the given
     * pixels over the whole image bounds and saves them over those bounds, which matches
     * assignRenderer loading with canvas.getBounds().
     */
    private static class CacheFilter implements ImageProcessor {
        private final RasterImage4 image;
        private final int key;

        /**
         * Initializes a new instance of the {@link ImageCache.CacheFilter} class.
         * 
         * @param image
         *            The image for processing.
         * @param key
         *            The cache key to access.
         */
        public CacheFilter(RasterImage4 image, int key) {
            this.image = image;
            this.key = key;
        }

        @Override
        public final void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
            ProcessingCache cache = WeakRasterCache.getOrCreate(this.image, this.key);
            Rectangle2 bounds = this.image.getBounds();
            cache.apply(bounds, pixels);
            this.image.saveArgb32Pixels(bounds, pixels);
        }
    }
}
