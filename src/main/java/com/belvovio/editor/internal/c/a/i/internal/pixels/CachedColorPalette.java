/*
 * Speeds up nearest-color lookups on a palette by wrapping it in a helper chosen from the
 * palette's size and from whether any entry has alpha below 0xFF. Entry, color and count queries
 * go straight to the source; only nearest-index queries and the mapper pass through the helper.
 * Palettes with up to 256 entries, up to 65536 entries and more entries get byte, short and int
 * helpers. Palettes with translucent entries cache on the full ARGB value, while opaque ones use
 * direct calls or caches keyed on the color blended over black. The helper classes implement only
 * the int nearest-index lookup and throw NotImplementedException for everything else.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.collections.ByteIndexCache;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrCharsetMap;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrIndexMap;

/**
 * Palette aware of its size and that can operate using caches
 */
public final class CachedColorPalette implements IColorPalette {
    /**
     * Mapper that corresponds to this palette. Indexes are the same
     */
    public ColorIndexMapper mapper;

    @Override
    public int getEntriesCount() {
        return this.source.getEntriesCount();
    }

    @Override
    public int[] getArgb32Entries() {
        return this.source.getArgb32Entries();
    }

    @Override
    public Color[] getEntries() {
        return this.source.getEntries();
    }

    @Override
    public boolean isCompactPalette() {
        return this.source.isCompactPalette();
    }

    /**
     * Helper chosen in the constructor; it is used only for nearest-index lookups and the mapper,
     * never for entry or count queries.
     */
    private final IColorPalette palette;
    /**
     * Wrapped palette; it answers every entry, color and count query.
     */
    private final IColorPalette source;

    public CachedColorPalette(IColorPalette source) {
        // Scans the ARGB entries. The first entry whose top byte is not 0xFF, e.g. 0x80FF0000,
        // marks the palette as transparent and stops the scan.
        boolean isTransparent = false;
        for (final int value : source.getArgb32Entries()) {
            if ((value & 0xFF000000) != 0xFF000000) {
                isTransparent = true;
                break;
            }
        }

        // The entry count picks the index width: up to 256 entries fit a byte index, up to 65536 a
        // short, anything larger needs an int.
        if (source.getEntriesCount() <= 256) {
            // Translucent palettes use caches keyed on the full ARGB value. Each create falls back
            // to the bare source if allocating the cache runs out of memory.
            if (isTransparent)
                this.palette = ByteCachedPalette.create(source);
            else
                this.palette = new ByteDirectPalette(source);
        } else if (source.getEntriesCount() <= 65536) {
            if (isTransparent)
                this.palette = ShortCachedPalette.create(source);
            else
                this.palette = new ShortLookupPalette(source);
        } else {
            if (isTransparent)
                this.palette = IntCachedPalette.create(source);
            else
                this.palette = new IntLookupPalette(source);
        }

        // The mapper is shared with the helper when the helper is a ColorPaletteBase. When create
        // fell back to the source, every mapping calls palette.getNearestColorIndex directly.
        if (palette instanceof ColorPaletteBase)
            mapper = ((ColorPaletteBase) palette).mapper;
        else // otherwise, conversion will be slow
            mapper = new ColorIndexMapper() {
                @Override
                public int map(int argb32Color) {
                    return CachedColorPalette.this.palette.getNearestColorIndex(argb32Color);
                }
            };

        this.source = source;
    }

    @Override
    public int getNearestColorIndex(int argb32Color) {
        return this.palette.getNearestColorIndex(argb32Color);
    }

    /**
     * Gives the same result as getNearestColorIndex(int), through the same helper.
     */
    public int lookupIndex(int argb) {
        return this.palette.getNearestColorIndex(argb);
    }

    @Override
    public int getNearestColorIndex(Color color) {
        // Converts to ARGB so Color lookups use the helper's int path; the Color overload in
        // ColorPaletteBase throws.
        return getNearestColorIndex(color.toArgb());
    }

    @Override
    public int getArgb32Color(int index) {
        return this.source.getArgb32Color(index);
    }

    @Override
    public Color getColor(int index) {
        return this.source.getColor(index);
    }

    /**
     * Byte-indexed helper for palettes of at most 256 entries with translucent colors; it caches
     * the index found for each full ARGB value.
     */
    private static class ByteCachedPalette extends ColorPaletteBase {
        private final ByteIndexCache cache = new ByteIndexCache();

        public ByteCachedPalette(IColorPalette source) {
            super(source);
        }

        /**
         * Returns the source itself when allocating the cache throws OutOfMemoryError, so the
         * caller gets a working palette, possibly without a cache.
         */
        public static IColorPalette create(IColorPalette source) {
            try {
                return new ByteCachedPalette(source);
            } catch (OutOfMemoryError ignored) {
                return source;
            }
        }

        @Override
        public int getNearestColorIndex(int argb32Color) // argb
        {
            // One-element array used as the out parameter of tryGet.
            byte[] outValue = {0};
            if (!cache.tryGet(argb32Color, outValue)) {
                outValue[0] = (byte) source.getNearestColorIndex(argb32Color);
                cache.put(argb32Color, outValue[0]);
            }

            // The index is stored as a signed byte, so masking with 255 restores 0..255, e.g. a
            // stored -56 gives 200.
            return outValue[0] & 255;
        }
    }

    /**
     * Short-indexed helper for translucent palettes of 257 to 65536 entries; it caches the nearest
     * index per full ARGB value.
     */
    private static class ShortCachedPalette extends ColorPaletteBase {
        private final CdrCharsetMap cache = new CdrCharsetMap();

        public ShortCachedPalette(IColorPalette source) {
            super(source);
        }

        public static IColorPalette create(IColorPalette source) {
            try {
                return new ShortCachedPalette(source);
            } catch (OutOfMemoryError ignored) {
                return source;
            }
        }

        @Override
        public int getNearestColorIndex(int argb32Color) // argb
        {
            short[] outValue = {0};
            if (!cache.tryGet(argb32Color, outValue)) {
                outValue[0] = (short) source.getNearestColorIndex(argb32Color);
                cache.put(argb32Color, outValue[0]);
            }

            return outValue[0];
        }
    }

    /**
     * Int-indexed helper for translucent palettes of more than 65536 entries; it stores the
     * source's index unchanged.
     */
    private static class IntCachedPalette extends ColorPaletteBase {
        private final CdrIndexMap cache = new CdrIndexMap();

        private IntCachedPalette(IColorPalette source) {
            super(source);
        }

        public static IColorPalette create(IColorPalette source) {
            try {
                return new IntCachedPalette(source);
            } catch (OutOfMemoryError ignored) {
                return source;
            }
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            int[] outValue = {0};
            if (!cache.tryGet(argb32Color, outValue)) {
                outValue[0] = source.getNearestColorIndex(argb32Color);
                cache.put(argb32Color, outValue[0]);
            }

            return outValue[0];
        }
    }

    /**
     * Opaque palettes of at most 256 entries get no cache, so each lookup calls the source.
     */
    private static class ByteDirectPalette extends ColorPaletteBase {
        public ByteDirectPalette(IColorPalette source) {
            super(source);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // The cast and the mask keep only the low 8 bits as an unsigned value, e.g. an index
            // of 200 stays 200.
            return (byte) source.getNearestColorIndex(argb32Color) & 255;
        }
    }

    /**
     * Opaque palettes of 257 to 65536 entries. The cache and the out-parameter array are fields,
     * so every lookup reuses the same array.
     */
    private static class ShortLookupPalette extends ColorPaletteBase {
        private final CdrCharsetMap cache = new CdrCharsetMap();
        private final short[] outValue = {0};

        public ShortLookupPalette(IColorPalette source) {
            super(source);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // the cache is keyed by the color blended over black, the lookup uses the original color
            int key = blendOverBlack(argb32Color);
            outValue[0] = 0;
            // A false tryGet means the key is missing. The source is then asked with the original
            // color and its answer is stored under the blended key, so a later color with the same
            // blended key returns that index without calling the source.
            boolean reFetched = !cache.tryGet(key, outValue);
            int result = outValue[0];
            if (reFetched) // val not found
            {
                result = (short) source.getNearestColorIndex(argb32Color);
                cache.put(key, (short) result);
            }

            return result;
        }
    }

    /**
     * Opaque palettes of more than 65536 entries; same scheme as ShortLookupPalette, with int
     * indexes.
     */
    private static class IntLookupPalette extends ColorPaletteBase {
        private final CdrIndexMap cache = new CdrIndexMap();
        private final int[] outValue = {0};

        public IntLookupPalette(IColorPalette source) {
            super(source);
        }

        @Override
        public int getNearestColorIndex(int argb32Color) {
            // the cache is keyed by the color blended over black, the lookup uses the original color
            int key = blendOverBlack(argb32Color);
            outValue[0] = 0;
            boolean reFetched = !cache.tryGet(key, outValue);
            int result = outValue[0];
            if (reFetched) // val not found
            {
                result = source.getNearestColorIndex(argb32Color);
                cache.put(key, result);
            }

            return result;
        }
    }

    /**
     * Common base of the helpers: it holds the source and a mapper and implements only the int
     * nearest-index lookup, so every other palette query throws.
     */
    private static abstract class ColorPaletteBase implements IColorPalette {
        /**
         * Mapper that corresponds to this palette. Indexes are the same
         */
        public ColorIndexMapper mapper;

        @Override
        public int getEntriesCount() {
            throw new NotImplementedException();
        }

        @Override
        public int[] getArgb32Entries() {
            throw new NotImplementedException();
        }

        @Override
        public Color[] getEntries() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isCompactPalette() {
            throw new NotImplementedException();
        }

        @Override
        public int getNearestColorIndex(Color color) {
            throw new NotImplementedException();
        }

        @Override
        public int getArgb32Color(int index) {
            throw new NotImplementedException();
        }

        @Override
        public Color getColor(int index) {
            throw new NotImplementedException();
        }

        protected final IColorPalette source;

        protected ColorPaletteBase(IColorPalette source) {
            this.source = source;
            // A ColorPalette source shares its own mapper. Any other source gets a mapper that
            // asks the source directly, which skips the subclass cache.
            if (source instanceof ColorPalette)
                mapper = ((ColorPalette) source).mapper;
            else // otherwise, conversion will be slow
            {
                mapper = new ColorIndexMapper() {
                    @Override
                    public int map(int argb32Color) {
                        return source.getNearestColorIndex(argb32Color);
                    }
                };
            }
        }

        @Override
        public abstract int getNearestColorIndex(int argb32Color);

        /**
         * Drops alpha and returns 0x00RRGGBB. Fully transparent colors all map to 0, and opaque
         * ones keep their RGB: 0xFF123456 gives 0x123456. Partial alpha scales each channel
         * through UnpremultiplyLoader.multiplyChannel.
         */
        protected static int blendOverBlack(int argb32Color) {
            // The mask removes the sign extension left by the shift, e.g. 0x80123456 gives an
            // alpha of 0x80.
            int a = (argb32Color >> 24) & 0xFF;
            if (a == 0)
                return 0;
            if (a < 0xFF) {
                int r = (argb32Color >> 16) & 0xFF;
                int g = (argb32Color >> 8) & 0xFF;
                int b = argb32Color & 0xFF;
                r = UnpremultiplyLoader.multiplyChannel(r, a);
                g = UnpremultiplyLoader.multiplyChannel(g, a);
                b = UnpremultiplyLoader.multiplyChannel(b, a);

                return (r << 16) | (g << 8) | b;
            } else
                return argb32Color & 0xFFFFFF;
        }
    }
}
