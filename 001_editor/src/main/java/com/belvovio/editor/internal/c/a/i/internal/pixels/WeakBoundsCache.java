/*
 * Keeps one ImageCache per bounded object in a weakly keyed map, so an entry can be dropped once
 * its key object is no longer strongly referenced, and writes pixel rectangles into that cache.
 * All map access is synchronized on the map itself.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;
import com.belvovio.editor.internal.imaging.internal.raster.CachedRasterImage;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;

import java.util.WeakHashMap;

public final class WeakBoundsCache {
    private static final WeakHashMap<IObjectWithBounds, ImageCache> boundsCache = new WeakHashMap<>();
    public static final Object lock = new Object();

    private WeakBoundsCache() {
    }

    public static ImageCache processWithCache(RasterImage rasterImage, Rectangle rectangle, int[] pixels, int key) {
        ImageCache cache = getOrCreate(rasterImage, key);
        if (cache != null) {
            // Redundancy skipping is turned off for this write and turned back on in finally, even
            // if writeInts throws.
            cache.setSkipRedundant(false);

            try {
                cache.writeInts(rectangle, pixels);
            } finally {
                cache.setSkipRedundant(true);
            }
        }

        // Null when getOrCreate refused the request, and nothing is written in that case.
        return cache;
    }

    public static ImageCache getOrCreate(IObjectWithBounds bounds, int key) {
        ImageCache cache = null;
        synchronized(boundsCache) {
            // Only callers holding the matching key get a cache entry.
            if (key == (bounds.hashCode() ^ lock.hashCode()) && !TypeHelper.isInstanceOf(bounds, CachedRasterImage.class)) {
                cache = boundsCache.get(bounds);
                if (cache == null) {
                    cache = new ImageCache(bounds);
                    boundsCache.put(bounds, cache);
                }
            }
        }

        return cache;
    }

    public static void evict(IObjectWithBounds bounds) {
        synchronized(boundsCache) {
            boundsCache.remove(bounds);
        }
    }
}
