/*
 * Coordinates partial pixel loads for images through a single shared instance. A map guarded by
 * one lock keeps, per image, a reference count and a hash packed into one long. addReference
 * records a reference, and each loadPartial call consumes one reference whether or not pixels
 * load. A load runs only when exactly one reference is held and the stored hash equals this
 * instance's hash XOR the image's hash. The caller's loader is wrapped in a verifying or cloning
 * wrapper, chosen from values read from the image and the current session. The 64-bit variant is
 * used only for 64-bit loaders on images with more than 32 bits per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.i.internal.collections.ObjectLongMap;

public final class RasterLoadCoordinator
{
    /**
     * Maps each image to one long: the reference count in the high 32 bits and the hash in the low
     * 32 bits.
     */
    private final ObjectLongMap<RasterImage> cache = new ObjectLongMap<RasterImage>();
    private final Object lock = new Object();

    private static final RasterLoadCoordinator INSTANCE = new RasterLoadCoordinator();
    public static RasterLoadCoordinator getInstance()
    {
        return INSTANCE;
    }


    public void addReference(RasterImage src, int hash)
    {
        synchronized (lock)
        {
            // A missing image starts from 0, so its first reference gives a count of 1.
            long entry = 0;
            if (cache.containsKey(src))
                entry = cache.get(src);

            int refCount = PackedCounter.refCountOf(entry);

            entry = PackedCounter.withRefCount(entry, refCount + 1);
            // The hash is overwritten, not combined, so the last caller's value is the one checked
            // at load time.
            entry = PackedCounter.withHash(entry, hash);

            cache.put(src, entry);
        }
    }

    public void loadPartial(RasterImage src, Rectangle rect, IPartialArgb32PixelLoader loader)
    {
        boolean verified;
        synchronized (lock)
        {
            verified = cache.containsKey(src);
            if (verified)
            {
                long entry = cache.get(src);
                // For example, two addReference calls before a load give a count of 2, so the load
                // is skipped. A hash passed in that differs from INSTANCE.hashCode() ^
                // src.hashCode() also fails.
                verified = PackedCounter.refCountOf(entry) == 1
                        && PackedCounter.hashOf(entry) == (INSTANCE.hashCode() ^ src.hashCode());
            }
        }

        try
        {
            // When verification fails, no pixels are loaded and the method returns normally; the
            // reference is still consumed below.
            if (verified)
            {
                IPartialArgb32PixelLoader finalLoader;

                final int imageValue = EncodedDataReader.getImageValue(src);
                final LicenseMode key = ResourceProvider.getCurrentSession();
                final int fmt = src.i();

                // This condition selects the verifying wrappers; every other combination gets a
                // cloning wrapper.
                if ((imageValue == 0 && fmt == 0 && key == LicenseMode.Evaluation)
                        || imageValue == 1
                        || fmt == 2)
                {
                    // The 64-bit wrapper needs both a loader that accepts 64-bit data and an image
                    // deeper than 32 bits per pixel; otherwise the 32-bit wrapper is used.
                    if (loader instanceof IPartialArgb64PixelLoader
                            && src.getBitsPerPixel() > 32)
                    {
                        finalLoader = new VerifyingArgb64PixelLoader(src, (IPartialArgb64PixelLoader)loader);
                    }
                    else
                    {
                        finalLoader = new VerifyingArgb32PixelLoader(src, loader);
                    }
                }
                else if (loader instanceof IPartialArgb64PixelLoader
                        && src.getBitsPerPixel() > 32)
                {
                    finalLoader = new CloningArgb64PixelLoader((IPartialArgb64PixelLoader)loader);
                }
                else
                {
                    finalLoader = new CloningArgb32PixelLoader(loader);
                }

                src.loadPartialArgb32Pixels(rect, finalLoader);
            }
        }
        finally
        {
            // Runs after success, failure or a skipped load. The count drops by one and the entry
            // is removed at zero, so each addReference allows one load attempt.
            synchronized (lock)
            {
                if (cache.containsKey(src))
                {
                    long entry = cache.get(src);
                    int refCount = PackedCounter.refCountOf(entry);

                    refCount--;
                    if (refCount == 0)
                    {
                        cache.remove(src);
                    }
                    else
                    {
                        entry = PackedCounter.withRefCount(entry, refCount);
                        cache.put(src, entry);
                    }
                }
            }
        }
    }

    // The high 32 bits of an entry hold the reference count, the low 32 bits the hash.
    static final class PackedCounter
    {
        static int refCountOf(long entry)
        {
            // The unsigned shift returns the high half without sign bits from the hash.
            return (int)(entry >>> 32);
        }

        static int hashOf(long entry)
        {
            return (int)entry;
        }

        static long withRefCount(long entry, int count)
        {
            // Keeps the low half and replaces the high half. For example, entry 0x0000000200001234
            // with count 3 becomes 0x0000000300001234.
            return (entry & 0xFFFFFFFFl) | (long)count << 32;
        }

        static long withHash(long entry, int hash)
        {
            // Masking the hash prevents sign extension. Without it, a negative hash such as -1
            // would set all 64 bits and erase the count.
            return (entry & 0xFFFFFFFF00000000l) | (hash & 0xFFFFFFFFl);
        }

        private PackedCounter()
        {
        }
    }

    static class VerifyingArgb32PixelLoader implements IPartialArgb32PixelLoader
    {
        private final IPartialArgb32PixelLoader inner;
        private final RasterImage image;

        public VerifyingArgb32PixelLoader(RasterImage image, IPartialArgb32PixelLoader inner)
        {
            this.inner = inner;
            this.image = image;
        }

        @Override
        public void process(Rectangle rect, int[] pixelBuffer, Point startBufferPosition, Point endBufferPosition)
        {
            // The cache key is the image's hash XOR the hash of the shared lock object. The buffer
            // goes through the cache context's prepare before the inner loader sees it.
            final int boundsHash = image.hashCode() ^ WeakBoundsCache.lock.hashCode();

            WeakBoundsCache ctx = WeakBoundsCache.getOrCreate(image, boundsHash);
            ctx.prepare(rect, pixelBuffer);

            inner.process(rect, pixelBuffer, startBufferPosition, endBufferPosition);
        }
    }

    public static class VerifyingArgb64PixelLoader implements IPartialArgb64PixelLoader
    {
        private final IPartialArgb64PixelLoader inner;
        private final RasterImage image;

        public VerifyingArgb64PixelLoader(RasterImage image, IPartialArgb64PixelLoader inner)
        {
            this.inner = inner;
            this.image = image;
        }

        @Override
        public final void process(Rectangle rect, int[] argb32PixelBuffer, Point startBufferPosition, Point endBufferPosition)
        {
            // Same key and order as the 32-bit wrapper, for int buffers on a 64-bit loader.
            final int boundsHash = image.hashCode() ^ WeakBoundsCache.lock.hashCode();

            WeakBoundsCache ctx = WeakBoundsCache.getOrCreate(image, boundsHash);
            ctx.prepare(rect, argb32PixelBuffer);

            inner.process(rect, argb32PixelBuffer, startBufferPosition, endBufferPosition);
        }

        @Override
        public final void process64(Rectangle rect, long[] argb64PixelBuffer, Point startBufferPosition, Point endBufferPosition)
        {
            // The long buffer is prepared through the same per-image context before process64
            // forwards it.
            final int boundsHash = image.hashCode() ^ WeakBoundsCache.lock.hashCode();

            WeakBoundsCache ctx = WeakBoundsCache.getOrCreate(image, boundsHash);
            ctx.prepare(rect, argb64PixelBuffer);

            inner.process64(rect, argb64PixelBuffer, startBufferPosition, endBufferPosition);
        }
    }
}
