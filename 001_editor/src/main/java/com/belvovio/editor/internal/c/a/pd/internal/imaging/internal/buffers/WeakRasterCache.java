package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.EqualityComparer2;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.lang.ref.WeakReference;

/**
 * Strategy cache.
 */
public final class WeakRasterCache {
	/**
	 * Memory cache. All keys share one hash bucket; equality compares the referents.
	 */
	private static final Dictionary2<WeakReference<BoundedImage>, ProcessingCache> cache = new Dictionary2<WeakReference<BoundedImage>, ProcessingCache>(
			new EqualityComparer2() {

				// Keys match when their referents are the same object. Two cleared references also
				// match each other, since both yield null.
				public boolean equalsReferent(WeakReference<BoundedImage> objA,
						WeakReference<BoundedImage> objB) {
					BoundedImage targetA = objA.get();
					BoundedImage targetB = objB.get();
					return targetA == targetB;
				}

				public int hashReferent(WeakReference<BoundedImage> obj) {
					return 0;
				}

				@Override
				public boolean equalsT(Object objA, Object objB) {
					return equalsReferent((WeakReference) objA, (WeakReference) objB);
				}

				@Override
				public int hashCodeT(Object obj) {
					return hashReferent((WeakReference) obj);
				}
			});

	/**
	 * Token object whose hash code is combined with the image hash code to form the context key.
	 */
	public static final Object lock = new Object();

	/**
	 * Prevents a default instance of the WeakRasterCache class from being
	 * created.
	 */
	private WeakRasterCache() {
	}

	/**
	 * Processes the cached.
	 *
	 * @param cacheable The cacheable.
	 * @param region The region.
	 * @param pixels The pixels.
	 * @param context The context key.
	 * @return the processing cache, or null.
	 */
	public static ProcessingCache processCached(RasterImage4 cacheable,
			Rectangle2 region, int[] pixels, int context) {
		// Returns null without processing anything when getOrCreate yields no cache.
		ProcessingCache calculateSize = WeakRasterCache.getOrCreate(cacheable,
				context);
		if ((calculateSize != null)) {
			calculateSize.setInUse(false);
			try {
				calculateSize.processRegion(region, pixels);
			} finally {
				calculateSize.setInUse(true);
			}
		}

		return calculateSize;
	}

	/**
	 * Gets the or create.
	 *
	 * @param image
	 *            The image.
	 * @param context
	 *            The context key.
	 * @return the processing cache, or null.
	 */
	public static ProcessingCache getOrCreate(BoundedImage image, int context) {
		// A cache is returned only when context equals image.hashCode() XOR lock.hashCode() and
		// the image is not a CachedImage; otherwise the result is null.
		ProcessingCache calculateSize = null;

		synchronized (cache) {
			if ((context == (image.hashCode() ^ lock.hashCode()))
					&& (!TypeHelper.isType(image, CachedImage.class))) {
				// A fresh WeakReference is built for each lookup; the comparer matches it to a
				// stored key by referent. Within this class, only invalidate removes entries.
				WeakReference<BoundedImage> source = new WeakReference<BoundedImage>(image);
				if (cache.containsKey(source)) {
					calculateSize = cache.get_Item(source);
				} else {
					calculateSize = new ProcessingCache(image);
					cache.addItem(source, calculateSize);
				}
			}
		}

		return calculateSize;
	}

	/**
	 * Invalidates the specified image.
	 *
	 * @param stream The image.
	 */
	public static void invalidate(BoundedImage stream) {
		// Matches by referent identity; has no effect for an image that was never cached.
		synchronized (cache) {
			cache.removeItemByKey(new WeakReference<BoundedImage>(stream));
		}
	}
}
