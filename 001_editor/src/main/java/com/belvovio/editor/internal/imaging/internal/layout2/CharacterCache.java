/*
 * Maps each char to a CacheEntry holding its glyph path and two bounds rectangles, in a Dictionary
 * keyed by Character. getEntry answers null for an absent char, and clear drops every entry by
 * replacing the dictionary and zeroing count.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class CharacterCache {
    private int count;

    /**
     * Values are stored as Object, so getEntry casts each one to CacheEntry. getEntries returns
     * this field itself, not a copy.
     */
    private Dictionary<Character, Object> entries;

    public CharacterCache() {
        entries = new Dictionary();
    }

    public CharacterCache(final int length) {
        entries = new Dictionary(length);
    }

    public Dictionary<Character, Object> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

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

    public void clear() {
        // Builds a fresh dictionary instead of emptying the old one, so a Dictionary already
        // returned by getEntries keeps its old entries.
        entries = new Dictionary();
        count = 0;
    }

    static class CacheEntry {
        private final RectangleF2 glyphBounds;
        private final GraphicsPath2 glyph;
        private final RectangleF2 scratchBounds = new RectangleF2();

        public CacheEntry(final GraphicsPath2 glyphPath, final RectangleF2 scratchBounds) {
            glyph = glyphPath;
            // The bounds are copied once here, so transforming the path later does not change
            // glyphBounds. The path itself is kept by reference.
            glyphBounds = glyphPath.getBounds().copy();
            scratchBounds.copyTo(this.scratchBounds);
        }

        public GraphicsPath2 getGlyph() {
            return glyph;
        }

        /**
         * Returns a copy each call, whereas getGlyphBounds returns the stored RectangleF2 itself.
         */
        public RectangleF2 getScratchBounds() {
            return scratchBounds.copy();
        }

        public RectangleF2 getGlyphBounds() {
            return glyphBounds;
        }
    }
}
