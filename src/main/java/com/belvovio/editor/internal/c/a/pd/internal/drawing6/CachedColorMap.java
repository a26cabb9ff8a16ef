/*
 * Caches the lookup from an ARGB colour to a palette index, while every other palette query goes
 * straight to the wrapped palette. The constructor picks one cache by the source's bit depth.
 * getIndexAt then asks that cache, which calls the source only the first time a key is seen and
 * keeps its answer afterwards. Nothing ever clears a cache, so each stored index stays as first
 * computed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.Map;

public final class CachedColorMap implements PixelPalette {
    private final PixelPalette source;
    private final Cache2 cache;

    /**
     * Thresholds are inclusive: a bit depth of 256 takes the map cache, 300 the short table and
     * 70000 the int table. The source is asked for getBitDepth before it is stored, so a null
     * source fails here.
     */
    public CachedColorMap(PixelPalette source) {
        // Select cache method
        if (source.getBitDepth() <= 256)
            cache = new SmallMapCache(source);
        else if (source.getBitDepth() <= 65536)
            cache = new ShortTableCache(source);
        else
            cache = new IntTableCache(source);

        this.source = source;
    }

    @Override
    public int getBitDepth() {
        return source.getBitDepth();
    }

    @Override
    public int[] getPaletteIndices() {
        return source.getPaletteIndices();
    }

    @Override
    public Color2[] getEntries() {
        return source.getEntries();
    }

    @Override
    public boolean hasAlpha() {
        return source.hasAlpha();
    }

    /**
     * Only this method goes through the cache. The first call for a colour costs one
     * source.getIndexAt; later calls cost one map or array read.
     */
    @Override
    public int getIndexAt(int aRGB) {
        return cache.lookup(aRGB);
    }

    @Override
    public int indexOf(Color2 color) {
        return source.indexOf(color);
    }

    @Override
    public int getChannel(int index) {
        return source.getChannel(index);
    }

    @Override
    public Color2 getEntry(int index) {
        return source.getEntry(index);
    }

    private abstract static class Cache2 {
        protected final PixelPalette source;

        protected Cache2(PixelPalette source) {
            this.source = source;
        }

        public abstract int lookup(int aRGB);
    }

    /**
     * Keys on the full 32-bit ARGB value, so colours that differ only in alpha are cached
     * separately. The map grows by one entry for each distinct colour asked for.
     */
    private static class SmallMapCache extends Cache2 {
        private final Map<Integer, Integer> map = new HashMap<>();

        public SmallMapCache(PixelPalette source) {
            super(source);
        }

        @Override
        public int lookup(int aRGB) {
            Integer index = map.get(aRGB);

            // A null result marks a colour not seen yet. The computed index is stored so the
            // source is asked only once per key.
            if (index == null) {
                index = (Integer) source.getIndexAt(aRGB);
                map.put(aRGB, index);
            }

            return index;
        }
    }
    private static class ByteTableCache extends Cache2 {
        private final byte[] values = new byte[16777216]; // 2^24
        private final byte[] flags = new byte[16777216]; // 2^24

        public ByteTableCache(PixelPalette source) {
            super(source);
        }

        @Override
        public int lookup(int aRGB) {
            int idx = aRGB & 0xFFFFFF;

            byte value;
            if (TypeHelper.toInt(flags[idx], 6) > 0) {
                value = values[idx];
            } else {
                value = TypeHelper.toByte(Integer.valueOf(source.getIndexAt(aRGB)), 9);
                flags[idx] = 1;
                values[idx] = value;
            }

            return TypeHelper.toInt(value, 6);
        }
    }

    /**
     * Each table cache allocates 2^24 values plus a parallel flags array up front, indexed by the
     * low 24 bits of the colour.
     */
    private static class ShortTableCache extends Cache2 {
        private final short[] values = new short[16777216]; // 2^24
        private final byte[] flags = new byte[16777216]; // 2^24

        public ShortTableCache(PixelPalette source) {
            super(source);
        }

        @Override
        public int lookup(int aRGB) {
            // Masking drops the alpha byte, so 0x80FF0000 and 0xFFFF0000 share one slot and both
            // get whichever index was computed first.
            int idx = aRGB & 0xFFFFFF;

            short value;
            // A zero flag means the slot has not been filled yet; the value alone can't show this,
            // because 0 is a valid index.
            if (TypeHelper.toInt(flags[idx], 6) > 0) {
                value = values[idx];
            } else {
                value = TypeHelper.toShort(Integer.valueOf(source.getIndexAt(aRGB)), 9);
                flags[idx] = 1;
                values[idx] = value;
            }

            return value;
        }
    }

    /**
     * The int values take 64 MB and the flags another 16 MB, so this cache holds about 80 MB once
     * constructed.
     */
    private static class IntTableCache extends Cache2 {
        private final int[] values = new int[16777216]; // 2^24
        private final byte[] flags = new byte[16777216]; // 2^24

        public IntTableCache(PixelPalette source) {
            super(source);
        }

        @Override
        public int lookup(int aRGB) {
            int idx = aRGB & 0xFFFFFF;

            int value;
            if (TypeHelper.toInt(flags[idx], 6) > 0) {
                value = values[idx];
            } else {
                value = source.getIndexAt(aRGB);
                flags[idx] = 1;
                values[idx] = value;
            }
            return value;
        }
    }
}
