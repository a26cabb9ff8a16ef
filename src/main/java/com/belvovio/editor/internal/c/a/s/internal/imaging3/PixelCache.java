package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an index mapping and caches its lookups; the kind of cache depends on the number of entries.
 */
public final class PixelCache implements com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping {

    private abstract static class PixelCacheBase {

        protected PixelCacheBase(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping map) {
            this.source = map;
        }

        /**
         * The wrapped mapping that answers cache misses.
         */
        protected final com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping source;

        public abstract int getPixel(int index);
    }

    /**
     * Chosen once at construction, so a later change in the source's count does not switch the
     * cache kind.
     */
    private final PixelCacheBase backing;

    public PixelCache(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping map) {
        // Up to 256 entries use a HashMap, and up to 65536 a short array; larger counts use an int
        // array. Both array caches allocate 16,777,216 slots up front. That is 32 MiB plus 16 MiB
        // of flags for shorts, and 64 MiB plus 16 MiB for ints.
        if (map.getCount() <= 0x100) {
            backing = new MapPixelCache(map);
        } else if (map.getCount() <= 0x10000) {
            backing = new ShortPixelCache(map);
        } else {
            backing = new IntPixelCache(map);
        }

        this.source = map;
    }

    private final com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping source;

    /**
     * Gets the count of items.
     *
     * @return Integer value.
     */
    @Override
    public int getCount() {
        return source.getCount();
    }

    /**
     * Gets a copy of values stored.
     *
     * @return Values array in a copy of internal storage.
     */
    @Override
    public int[] getValues() {
        return source.getValues();
    }

    /**
     * Gets the value in specified index.
     *
     * @param index Index.
     * @return Value.
     */
    @Override
    public int getValueAt(int index) {
        // Lookups go through the cache. reverseIndex and getValues bypass it.
        return backing.getPixel(index);
    }

    @Override
    public int reverseIndex(int index) {
        return source.reverseIndex(index);
    }

    private static class MapPixelCache extends PixelCache.PixelCacheBase {
        private final Map<Integer, Integer> cache = new HashMap<>();

        public MapPixelCache(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping map) {
            super(map);
        }

        @Override
        public int getPixel(int index) {
            // Keys are the full 32-bit value, alpha included. Inputs differing only in alpha get
            // separate entries here, unlike the array caches.
            Integer result = cache.get(index);
            if (result == null) {
                result = source.getValueAt(index);
                cache.put(index, result);
            }

            return result;
        }
    }

    private static class ShortPixelCache extends PixelCache.PixelCacheBase {
        private final short[] cache = new short[0x1000000];
        private final byte[] isSet = new byte[0x1000000];

        public ShortPixelCache(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping map) {
            super(map);
        }

        @Override
        public int getPixel(int index) {

            // The cache slot ignores the alpha byte; the source still gets the full value.
            int key = index & 0xFFFFFF;
            short result;

            // A separate flag is needed because 0 is a valid cached result, so an empty slot
            // cannot be told apart by its value.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(isSet[key], 6) > 0) {
                result = cache[key];
            } else {
                // The result is stored narrowed to short and widened back to int on return. This
                // halves slot size compared with IntPixelCache.
                result = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toShort(source.getValueAt(index), 9);
                isSet[key] = 1;
                cache[key] = result;
            }

            return result;
        }
    }

    private static class IntPixelCache extends PixelCache.PixelCacheBase {
        private final int[] cache = new int[0x1000000];
        private final byte[] isSet = new byte[0x1000000];

        public IntPixelCache(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping map) {
            super(map);
        }

        @Override
        public int getPixel(int index) {

            // The cache slot ignores the alpha byte; the source still gets the full value.
            int key = index & 0xFFFFFF;
            int result;

            // Two inputs differing only in alpha share a slot, so the second gets the first one's
            // cached result.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(isSet[key], 6) > 0) {
                result = cache[key];
            } else {
                result = source.getValueAt(index);
                isSet[key] = 1;
                cache[key] = result;
            }

            return result;
        }
    }
}
