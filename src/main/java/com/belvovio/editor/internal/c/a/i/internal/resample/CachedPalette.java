/*
 * Wraps a palette so that each nearest-color lookup is computed once per key and then served from
 * memory. Every other ColorMap2 call goes straight to the wrapped palette. The constructor picks a
 * cache by palette size: up to 256 entries a HashMap keyed by the full ARGB value, up to 65,536 a
 * short array, and beyond that an int array. The array caches drop alpha, so colors differing only
 * in alpha share whichever index was computed first.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import java.util.HashMap;
import java.util.Map;

// Caches palette index lookups; the array caches are keyed by the 24-bit RGB part of the color.
public final class CachedPalette implements ColorMap2 {
    private final ColorMap2 source;
    private final CacheBase cache;

    public CachedPalette(ColorMap2 palette) {
        // A 200-entry palette gets HashMapCache, a 300-entry palette gets ShortCache.
        if (palette.getEntryCount() <= 256)
            cache = new HashMapCache(palette);
        else if (palette.getEntryCount() <= 65536)
            cache = new ShortCache(palette);
        else
            cache = new IntCache(palette);

        this.source = palette;
    }

    @Override
    public int getEntryCount() {
        return source.getEntryCount();
    }

    @Override
    public int[] getEntries() {
        return source.getEntries();
    }

    @Override
    public Color2[] getEntryColors() {
        return source.getEntryColors();
    }

    @Override
    public boolean hasAlphaInfo() {
        return source.hasAlphaInfo();
    }

    @Override
    public int findNearestIndex(int argb) {
        // The first lookup of a key calls the wrapped palette's findNearestIndex; later lookups
        // return the stored index.
        return cache.lookup(argb);
    }

    @Override
    public int findNearestColorIndex(Color2 color) {
        return findNearestIndex(color.toArgb());
    }

    @Override
    public int getEntry(int index) {
        return source.getEntry(index);
    }

    @Override
    public Color2 getEntryColor(int index) {
        return source.getEntryColor(index);
    }

    private static class ByteCache extends CacheBase {
        private final byte[] values;
        private final byte[] filled;

        public ByteCache(ColorMap2 source) {
            super(source);

            this.values = new byte[0x1000000];
            this.filled = new byte[0x1000000];
        }

        @Override
        public int lookup(int argb) {
            int rgb = argb & 0xffffff;
            byte colorIndex;
            if (this.filled[rgb] != 0)
                colorIndex = this.values[rgb];
            else {
                colorIndex = (byte) source.findNearestIndex(argb);
                this.filled[rgb] = 1;
                this.values[rgb] = colorIndex;
            }

            return colorIndex & 0xff;
        }
    }

    private static class ShortCache extends CacheBase {
        private final short[] values;
        private final byte[] filled;

        public ShortCache(ColorMap2 source) {
            super(source);

            // 0x1000000 is 16,777,216 slots, one per 24-bit RGB value, so this cache allocates 32
            // MiB of values plus 16 MiB of flags up front in the constructor.
            this.values = new short[0x1000000];
            // A separate flag array is needed because 0 is a valid palette index and cannot mark
            // an unfilled slot.
            this.filled = new byte[0x1000000];
        }

        @Override
        public int lookup(int argb) {
            // Masking off the top byte makes alpha irrelevant to the key.
            int rgb = argb & 0xffffff;
            short colorIndex;
            if (this.filled[rgb] != 0)
                colorIndex = this.values[rgb];
            else {
                colorIndex = (short) source.findNearestIndex(argb);
                this.filled[rgb] = 1;
                this.values[rgb] = colorIndex;
            }

            return colorIndex;
        }
    }

    private static class IntCache extends CacheBase {
        private final int[] values;
        private final byte[] filled;

        public IntCache(ColorMap2 source) {
            super(source);

            // Same layout with int values: 64 MiB plus 16 MiB of flags allocated at construction.
            this.values = new int[0x1000000];
            this.filled = new byte[0x1000000];
        }

        @Override
        public int lookup(int argb) {
            int rgb = argb & 0xffffff;
            int colorIndex;
            if (this.filled[rgb] != 0)
                colorIndex = this.values[rgb];
            else {
                colorIndex = source.findNearestIndex(argb);
                this.filled[rgb] = 1;
                this.values[rgb] = colorIndex;
            }

            return colorIndex;
        }
    }

    private static class HashMapCache extends CacheBase {
        private final Map<Integer, Integer> cache;

        public HashMapCache(ColorMap2 source) {
            super(source);

            cache = new HashMap<Integer, Integer>();
        }

        @Override
        public int lookup(int argb) {
            // Keyed by the whole ARGB value including alpha; the map gains one entry per distinct
            // color seen and is never pruned.
            Integer colorIndex = cache.get(argb);
            if (colorIndex == null) {
                colorIndex = source.findNearestIndex(argb);
                cache.put(argb, colorIndex);
            }

            return colorIndex;
        }
    }

    /**
     * Holds the wrapped palette so that each subclass can compute misses through it.
     */
    private static abstract class CacheBase {
        protected final ColorMap2 source;

        protected CacheBase(ColorMap2 source) {
            this.source = source;
        }

        public abstract int lookup(int argb);
    }
}
