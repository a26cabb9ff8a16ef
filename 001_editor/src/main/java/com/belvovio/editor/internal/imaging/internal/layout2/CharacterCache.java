package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.GlyphPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Rect;

/**
 * Glyph cache keyed by character.
 */
public class CharacterCache {
    private int count;

    private HashDictionary<Character, Object> entries;

    public CharacterCache() {
        entries = new HashDictionary();
    }

    public CharacterCache(final int length) {
        entries = new HashDictionary(length);
    }

    public HashDictionary<Character, Object> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    /**
     * Missing keys give null. Stored values are assumed to be CacheEntry.
     */
    public CacheEntry getEntry(final char key) {
        if (entries.containsKey(key)) {
            final CacheEntry entry = (CacheEntry) entries.get_Item(key);
            return entry;
        }
        return null;
    }

    public CacheEntry putEntry(final char key, final CacheEntry entry) {
        if (entries.containsKey(key)) {
            entries.set_Item(key, entry);
        }
        return null;
    }

    /**
     * Replaces the dictionary rather than emptying it, so one taken earlier from getEntries keeps
     * its old entries.
     */
    public void clear() {
        entries = new HashDictionary();
        count = 0;
    }

    /**
     * Cached glyph path with the path's own bounds and a segment's bounds.
     */
    static class CacheEntry {
        private final Rect glyphBounds;
        private final GlyphPath glyph;
        private final Rect scratchBounds = new Rect();

        public CacheEntry(final GlyphPath glyphPath, final Rect scratchBounds) {
            glyph = glyphPath;
            // Bounds are taken once here. Later changes to the path do not update them.
            glyphBounds = glyphPath.getBounds().copy();
            scratchBounds.copyTo(this.scratchBounds);
        }

        public GlyphPath getGlyph() {
            return glyph;
        }

        /**
         * Returns a copy each call, whereas getGlyphBounds returns the stored Rect itself.
         */
        public Rect getScratchBounds() {
            return scratchBounds.copy();
        }

        public Rect getGlyphBounds() {
            return glyphBounds;
        }
    }
}
