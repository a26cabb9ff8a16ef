/*
 * Wraps a palette so that colour-to-index lookups are remembered, while every other query passes
 * straight through to the wrapped palette. The constructor picks a cache by palette size.
 * getEntryIndex(Color2) goes through the ARGB overload, so both overloads share that cache. Each
 * cache asks the wrapped palette only the first time it meets a key and serves the stored index
 * afterwards, so an answer stays fixed even if the palette later changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.util.HashMap;
import java.util.Map;

public final class PaletteCache implements PaletteSource {

    private final PaletteSource palette;
    private final ColorCache cache;

    public PaletteCache(PaletteSource palette) {
        // Up to 256 entries use a hash map keyed by the full ARGB value, up to 65536 use a flat
        // table of shorts, and anything larger uses a flat table of ints. Each flat table
        // allocates 16,777,216 slots up front plus a marker array of the same length, roughly 48
        // MB or 80 MB.
        if (palette.getPaletteSize() <= 256) {
            cache = new MapColorCache(palette);
        } else if (palette.getPaletteSize() <= 64 * 1024) {
            cache = new ShortColorCache(palette);
        } else {
            cache = new IntColorCache(palette);
        }
        this.palette = palette;
    }

    @Override
    public int getPaletteSize() {
        return palette.getPaletteSize();
    }

    @Override
    public int[] getIndices() {
        return palette.getIndices();
    }

    @Override
    public Color2[] getPaletteEntries() {
        return palette.getPaletteEntries();
    }

    @Override
    public boolean isIndexed() {
        return palette.isIndexed();
    }

    @Override
    public int getEntryIndex(int colorArgb) {
        return cache.getColorIndex(colorArgb);
    }

    @Override
    public int getEntryIndex(Color2 color) {
        return (getEntryIndex(color.toArgb()));
    }

    @Override
    public int getEntryValue(int index) {
        return palette.getEntryValue(index);
    }

    @Override
    public Color2 getEntry(int index) {
        return palette.getEntry(index);
    }

    /**
     * Base class that holds the palette used to answer misses.
     */
    private abstract static class ColorCache {

        protected final PaletteSource palette;

        protected ColorCache(PaletteSource palette) {
            this.palette = palette;
        }

        public abstract int getColorIndex(int colorArgb);
    }

    private static class ByteColorCache extends ColorCache {

        private final byte[] values;
        private final byte[] filled;

        public ByteColorCache(PaletteSource palette) {
            super(palette);

            values = new byte[0x1000000];
            filled = new byte[0x1000000];
        }

        @Override
        public int getColorIndex(int colorArgb) {
            byte result;
            // Only use lower 24 bit for color caching.
            int colorKey = colorArgb & 0xFFFFFF;

            if ((filled[colorKey] & 0xFF) > 0) {
                result = values[colorKey];
            } else {
                result = (byte) palette.getEntryIndex(colorArgb);
                filled[colorKey] = 1;
                values[colorKey] = result;
            }

            return result & 0xFF;
        }
    }

    /**
     * Indexed by the low 24 bits of the colour only. Alpha is dropped, so colours that differ only
     * in alpha share whichever index was computed first for any of them.
     */
    private static class ShortColorCache extends ColorCache {

        private final short[] values;
        /**
         * Marks which slots hold a computed index, because a stored 0 is also a valid palette
         * index.
         */
        private final byte[] filled;

        public ShortColorCache(PaletteSource palette) {
            super(palette);

            values = new short[0x1000000];
            filled = new byte[0x1000000];
        }

        @Override
        public int getColorIndex(int colorArgb) {
            short result;
            // Only use lower 24 bit for color caching.
            int colorKey = colorArgb & 0xFFFFFF;

            if ((filled[colorKey] & 0xFF) > 0) {
                result = values[colorKey];
            } else {
                // On a miss, the palette's answer is narrowed to a short, stored, and returned.
                result = (short) palette.getEntryIndex(colorArgb);
                filled[colorKey] = 1;
                values[colorKey] = result;
            }

            return result;
        }
    }

    /**
     * Uses the same 24-bit keying and marker scheme as the short table, but keeps the full int
     * index.
     */
    private static class IntColorCache extends ColorCache {

        private final int[] values;
        private final byte[] filled;

        public IntColorCache(PaletteSource palette) {
            super(palette);

            values = new int[0x1000000];
            filled = new byte[0x1000000];
        }

        @Override
        public int getColorIndex(int colorArgb) {
            int result;
            // Only use lower 24 bit for color caching.
            int colorKey = (colorArgb & 0xFFFFFF);

            if ((filled[colorKey] & 0xFF) > 0) {
                result = values[colorKey];
            } else {
                result = palette.getEntryIndex(colorArgb);
                filled[colorKey] = 1;
                values[colorKey] = result;
            }

            return result;
        }
    }

    /**
     * Keys on the whole ARGB value, so unlike the flat tables it keeps alpha apart. Its memory
     * grows only with the number of distinct colours looked up.
     */
    private static class MapColorCache extends ColorCache {

        private final Map<Integer, Integer> cache = new HashMap<>();

        public MapColorCache(PaletteSource palette) {
            super(palette);
        }

        @Override
        public int getColorIndex(int colorArgb) {
            Integer result = cache.get(colorArgb);
            // A null from the map means the colour has not been seen yet. The palette's answer is
            // stored and reused on later lookups.
            if (result == null) {
                result = palette.getEntryIndex(colorArgb);
                cache.put(colorArgb, result);
            }

            return result;
        }

    }
}
