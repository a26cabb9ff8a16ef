package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.KeyedStore;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Manages access to the {@link RasterImage4#loadPartialArgb32Pixels(Rectangle2, ImageProcessor)} call with thread safety.
 */
public final class PixelCacheManager {
    /**
     * Each image maps to a long holding its reference count and a hash. All access goes through
     * lock.
     */
    private static final KeyedStore<RasterImage4> referenceCounts = new KeyedStore<RasterImage4>();
    private static final Object lock = new Object();
    private static final PixelCacheManager instance = new PixelCacheManager();

    /**
     * Gets instance of the {@link PixelCacheManager}.
     */
    public static PixelCacheManager getInstance() { return instance; }

    /**
     * Increments the reference count of the source and stores the given hash with it.
     * @param source the rasterImageWrapper source
     * @param forbidFor the hash stored together with the reference count.
     */
    public final void addReference(RasterImage4 source, int forbidFor) {
        synchronized (lock) {
            // An image not yet present starts from 0, so its first addReference yields a count of
            // 1.
            long oldPackedValue = 0L;
            if (referenceCounts.containsKey(source)) {
                oldPackedValue = referenceCounts.get(source);
            }
            // The hash is overwritten by the latest call. For example, old value
            // 0x00000002_0000ABCD with forbidFor 0x1234 becomes 0x00000003_00001234.
            long newPackedValue = RefCountPacker.withHash(
                    RefCountPacker.withCount(
                            oldPackedValue,
                            RefCountPacker.getCount(oldPackedValue) + 1), forbidFor);

            referenceCounts.put(source, newPackedValue);
        }
    }

    /**
     * Loads specified bounds of this image into a specified imageProcessor.
     * @param source the rasterImageWrapper source
     * @param bounds Describes the bounds of the source that are to be loaded into the imageProcessor.
     * @param imageProcessor to which the source ARGB values are sent.
     */
    public final void loadPartialPixelsCached(RasterImage4 source, Rectangle2 bounds, ImageProcessor imageProcessor) {
        boolean shouldUseCache;
        // Only the decision is taken under the lock. The load itself runs unlocked, so a long load
        // does not block other callers.
        synchronized (lock) {
            shouldUseCache = referenceCounts.containsKey(source);
            if (shouldUseCache) {
                long packedVal = referenceCounts.get(source);
                // Loading happens only when exactly one reference is outstanding and the stored
                // hash equals instance.hashCode() ^ source.hashCode(). In every other case the
                // processor receives no pixels.
                shouldUseCache = (RefCountPacker.getCount(packedVal) == 1) && (RefCountPacker.getHash(packedVal) == (instance.hashCode() ^ source.hashCode()));
            }
        }

        try {
            if (shouldUseCache) {
                int liteMode = LicenseParser.parseLicenseData(source);
                LicenseType type = License2.getLicenseType();
                // liteMode 1, or liteMode 0 under an Evaluation license, selects
                // CachedSourceWrapper. Every other combination selects PartialPixelConsumer.
                if (((liteMode == 0)
                            && (type == LicenseType.Evaluation))
                        || (liteMode == 1)) {
                    imageProcessor = new CachedSourceWrapper(source, imageProcessor);
                }
                else {
                    imageProcessor = new PartialPixelConsumer(imageProcessor);
                }

                source.loadPartialArgb32Pixels(bounds, imageProcessor);
            }
        }
        finally {
            // Every call consumes one reference, even when nothing was loaded or the load threw.
            // At zero the entry is removed, so the next load needs a fresh addReference.
            synchronized (lock) {
                if (referenceCounts.containsKey(source)) {
                    long packedVal = referenceCounts.get(source);
                    int referenceCount = RefCountPacker.getCount(packedVal) - 1;
                    if (referenceCount == 0) {
                        referenceCounts.remove(source);
                    }
                    else {
                        packedVal = RefCountPacker.withCount(packedVal, referenceCount);
                        referenceCounts.put(source, packedVal);
                    }
                }
            }
        }
    }

    /**
     * Packs a reference count (high 32 bits) and a hash (low 32 bits) into a single long value.
     */
    static final class RefCountPacker {
        /**
         * The high 32 bits are the count; the low 32 bits are the hash.
         */
        static int getCount(long value) {
            return (int)(value >>> 32L);
        }

        static int getHash(long value) {
            return  (int)value;
        }

        static long withCount(long value, int count) {
            // The low-word mask keeps the hash. The count shifted by 32 replaces the high word.
            return (value & 0xFFFFFFFFl) | (((long)count) << 32L);
        }

        static long withHash(long value, int hash) {
            // Masking the hash with 0xFFFFFFFFL stops a negative int from sign-extending into the
            // count bits. Without it, a hash of -1 would set every count bit.
            return (value & 0xFFFFFFFF_00000000l) | (hash & 0xFFFFFFFFl);
        }

        private RefCountPacker() {
        }
    }

    /**
     * Image processor that passes each scan-line through the weak raster cache before handing it on.
     */
    static class CachedSourceWrapper implements ImageProcessor {
        private final ImageProcessor imageProcessor;
        private final RasterImage4 source;

        /**
         * Initializes a new instance of the <see cref="CachedSourceWrapper"/> class.
         * @param source The rasterImageWrapper source.
         * @param imageProcessor the imageProcessor that given to {@link PixelCacheManager#loadPartialPixelsCached(RasterImage4, Rectangle2, ImageProcessor)}
         */
        public CachedSourceWrapper(RasterImage4 source, ImageProcessor imageProcessor) {
            this.imageProcessor = imageProcessor;
            this.source = source;
        }

        /**
         * Streams ARGB32 pixels from this image into the given imageProcessor.
         * @param rectangle The bounds of the pixels to read out.
         * @param rawArgb32PixelData A scan-line from the source.
         * @param lineBounds The x and Width of the line to read out.
         * @param screenPointOrigin The starting pixel for stream-reading this image.
         */
        @Override
        public void process(Rectangle2 rectangle, int[] rawArgb32PixelData, Point2 lineBounds, Point2 screenPointOrigin) {
            // Built the same way as in CachedRenderSource; keep the two formulas in step.
            int hash = source.hashCode() ^ WeakRasterCache.lock.hashCode();
            // The scan-line goes to the cache before it is forwarded, so the cache is filled even
            // if the next processor alters the array.
            WeakRasterCache.getOrCreate(source, hash).loadRegion(rectangle, rawArgb32PixelData);
            imageProcessor.process(rectangle, rawArgb32PixelData, lineBounds, screenPointOrigin);
        }
    }
}
