/*
 * Wraps a colour palette and speeds up nearest-colour lookups by remembering the index found for
 * each colour. The constructor checks whether any entry has an alpha other than 0xFF and, together
 * with the entry count, uses that to pick one of six nested caches. All other palette queries go
 * straight to the wrapped palette. Caches for palettes with transparent entries key on the full
 * ARGB value and fall back to the bare palette if they cannot be allocated, while caches for
 * opaque palettes key on the colour reduced by toOpaqueRgb.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntShortDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.ValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class CachedPalette implements ColorPalette3 {

    private final ColorPalette3 palette;
    private final ColorPalette3 indexer;

    public CachedPalette(ColorPalette3 palette) {
        boolean hasTransparentColor = false;
        for (int pixel : palette.getArgb32Entries()) {
            if ((pixel & 0xFF000000) != 0xFF000000) {
                hasTransparentColor = true;
                break;
            }
        }

        // Palettes with transparent entries are cached by the full ARGB value, opaque ones by RGB only.
        if (palette.getEntriesCount() <= 256) {
            if (hasTransparentColor) {
                this.indexer = ByteCachedPalette.create(palette);
            } else {
                this.indexer = new SmallCachedPalette(palette);
            }
        } else if (palette.getEntriesCount() <= 65536) {
            if (hasTransparentColor) {
                this.indexer = ShortCachedPalette.create(palette);
            } else {
                this.indexer = new SmallShortPalette(palette);
            }
        } else {
            if (hasTransparentColor) {
                this.indexer = IntCachedPalette.create(palette);
            } else {
                this.indexer = new SmallIntPalette(palette);
            }
        }

        this.palette = palette;
    }

    @Override
    public int getEntriesCount() {
        return this.palette.getEntriesCount();
    }

    @Override
    public int[] getArgb32Entries() {
        return this.palette.getArgb32Entries();
    }

    @Override
    public Color2[] getEntries() {
        return this.palette.getEntries();
    }

    @Override
    public boolean isCompactPalette() {
        return this.palette.isCompactPalette();
    }

    @Override
    public int getNearestColorIndex(int argb) {
        return this.indexer.getNearestColorIndex(argb);
    }

    /**
     * Same lookup as getNearestColorIndex(int), through the chosen cache.
     */
    public int getCachedIndex(int argb) {
        return this.indexer.getNearestColorIndex(argb);
    }

    @Override
    public int getNearestColorIndex(Color2 sysColor) {
        // Colour objects are converted to ARGB so they go through the same integer cache.
        return this.getNearestColorIndex(sysColor.toArgb());
    }

    @Override
    public int getArgb32Color(int index) {
        return this.palette.getArgb32Color(index);
    }

    @Override
    public Color2 getColor(int index) {
        return this.palette.getColor(index);
    }

    /**
     * Caches byte-sized indices keyed by full ARGB, for palettes of at most 256 entries that
     * contain transparent colours.
     */
    private static class ByteCachedPalette extends AbstractPalette {
        private final ValueSet cache = new ValueSet();

        public ByteCachedPalette(ColorPalette3 input) {
            super(input);
        }

        /**
         * If building the cache runs out of memory, the uncached palette itself is returned, so
         * lookups still work without caching.
         */
        public static ColorPalette3 create(ColorPalette3 input) {
            try {
                return new ByteCachedPalette(input);
            } catch (OutOfMemoryError ignored) {}
            return input;
        }

        @Override
        public int getNearestColorIndex(int argb) {
            byte[] result = {0};
            byte index;
            if (!this.cache.tryGetValue(argb, result)) {
                index = result[0] = (byte) this.palette.getNearestColorIndex(argb);
                this.cache.add(argb, result[0]);
            } else {
                index = result[0];
            }

            // Indices above 127 are stored as negative bytes, and masking restores them: index 200
            // is stored as -56 and returned as 200.
            return index & 0xFF;
        }
    }

    private static class ShortCachedPalette extends AbstractPalette {
        private final IntShortDictionary cache = new IntShortDictionary();

        public ShortCachedPalette(ColorPalette3 input) {
            super(input);
        }

        /**
         * Same out-of-memory fallback as the byte variant.
         */
        public static ColorPalette3 create(ColorPalette3 input) {
            try {
                return new ShortCachedPalette(input);
            } catch (OutOfMemoryError ignored) {}
            return input;
        }

        @Override
        public int getNearestColorIndex(int argb) {
            short[] result = {0};
            short index;
            if (!this.cache.tryGetValue(argb, result)) {
                index = result[0] = (short) this.palette.getNearestColorIndex(argb);
                this.cache.add(argb, result[0]);
            } else {
                index = result[0];
            }
            // Masking restores indices above 32767: index 40000 is stored as -25536 and returned
            // as 40000.
            return index & 0xFFFF;
        }
    }

    private static class IntCachedPalette extends AbstractPalette {
        private final IntIntDictionary cache = new IntIntDictionary();

        private IntCachedPalette(ColorPalette3 input) {
            super(input);
        }

        /**
         * Same out-of-memory fallback as the byte and short variants.
         */
        public static ColorPalette3 create(ColorPalette3 input) {
            try {
                return new IntCachedPalette(input);
            } catch (OutOfMemoryError ignored) {}
            return input;
        }

        @Override
        public int getNearestColorIndex(int argb) {
            int[] result = {0};
            int index;
            if (!this.cache.tryGetValue(argb, result)) {
                index = result[0] = this.palette.getNearestColorIndex(argb);
                this.cache.add(argb, result[0]);
            } else {
                index = result[0];
            }
            return index;
        }
    }

    /**
     * Caches indices for opaque palettes of at most 256 entries, keyed by toOpaqueRgb of the
     * colour. Colours that reduce to the same key share one entry, and the first lookup for a key
     * decides its index.
     */
    private static class SmallCachedPalette extends AbstractPalette {
        private final IntIntDictionary cache = new IntIntDictionary(0x10);

        public SmallCachedPalette(ColorPalette3 input) {
            super(input);
        }

        @Override
        public int getNearestColorIndex(int argb) {
            final int rgb = toOpaqueRgb(argb);
            int[] result = {0};
            int temp;
            if (!this.cache.tryGetValue(rgb, result)) {
                // The palette is queried with the original ARGB value, not the reduced key, and
                // the result is masked to its low eight bits before it is cached.
                temp = this.palette.getNearestColorIndex(argb) & 0xFF;
                this.cache.add(rgb, temp);
            } else
                temp = result[0];
            return temp;
        }
    }

    /**
     * Opaque palettes of 257 to 65536 entries, with the same reduced key as SmallCachedPalette and
     * short-sized stored indices.
     */
    private static class SmallShortPalette extends AbstractPalette {
        private final IntShortDictionary cache = new IntShortDictionary();

        public SmallShortPalette(ColorPalette3 input) {
            super(input);
        }

        @Override
        public int getNearestColorIndex(int argb) {
            final int rgb = toOpaqueRgb(argb);
            short index = 0;
            short[] result = {index};
            boolean missing = !this.cache.tryGetValue(rgb, result);
            index = result[0];
            // On a miss, the value read from result is replaced by a fresh palette lookup, which
            // is then cached.
            if (missing) {
                index = (short) this.palette.getNearestColorIndex(argb);
                this.cache.add(rgb, index);
            }
            // Masking with 0xFFFF returns indices above 32767 as positive values.
            return index & 0xFFFF;
        }
    }

    /**
     * Opaque palettes above 65536 entries, keyed the same way and storing full int indices.
     */
    private static class SmallIntPalette extends AbstractPalette {
        private final IntIntDictionary cache = new IntIntDictionary();

        public SmallIntPalette(ColorPalette3 input) {
            super(input);
        }

        @Override
        public int getNearestColorIndex(int argb) {
            final int rgb = toOpaqueRgb(argb);
            int index = 0;
            int[] result = {index};
            boolean missing = !this.cache.tryGetValue(rgb, result);
            index = result[0];
            if (missing) {
                index = this.palette.getNearestColorIndex(argb);
                this.cache.add(rgb, index);
            }
            return index;
        }
    }

    /**
     * Base for the cache classes. Subclasses implement only getNearestColorIndex(int), and every
     * other palette method throws NotImplementedException. CachedPalette never reaches those
     * methods because it forwards them to the wrapped palette.
     */
    private static abstract class AbstractPalette implements ColorPalette3 {
        protected final ColorPalette3 palette;

        protected AbstractPalette(ColorPalette3 input) {
            this.palette = input;
        }

        @Override
        public abstract int getNearestColorIndex(int argb);

        @Override
        public int getEntriesCount() {
            throw new NotImplementedException();
        }

        @Override
        public int[] getArgb32Entries() {
            throw new NotImplementedException();
        }

        @Override
        public Color2[] getEntries() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isCompactPalette() {
            throw new NotImplementedException();
        }

        @Override
        public int getNearestColorIndex(Color2 sysColor) {
            throw new NotImplementedException();
        }

        @Override
        public int getArgb32Color(int index) {
            throw new NotImplementedException();
        }

        @Override
        public Color2 getColor(int index) {
            throw new NotImplementedException();
        }

        /**
         * Reduces a colour to a 24-bit cache key. Alpha 0 gives 0, the same key as opaque black.
         * Partial alpha passes each channel with the alpha through
         * PremultiplyRemovingFilter.scaleChannel. Full alpha just drops the alpha byte, so
         * 0xFF123456 becomes 0x123456.
         */
        protected static int toOpaqueRgb(int argb) {
            int alpha = (argb >> 24) & 0xFF;
            if (alpha == 0)
                return 0;
            if (alpha < 0xFF) {
                int red = (argb >> 16) & 0xFF;
                int green = (argb >> 8) & 0xFF;
                int blue = argb & 0xFF;
                red = PremultiplyRemovingFilter.scaleChannel(red, alpha);
                green = PremultiplyRemovingFilter.scaleChannel(green, alpha);
                blue = PremultiplyRemovingFilter.scaleChannel(blue, alpha);
                return red << 16 | green << 8 | blue;
            }
            return argb & 0x00FFFFFF;
        }
    }
}
