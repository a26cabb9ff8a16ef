/*
 * Maps characters to GlyphCacheEntry values, each holding a glyph path, a private copy of its
 * bounds, and a copy of the path's own bounds taken when the entry is built. Lookups go through a
 * Dictionary keyed by Character, and clear replaces that dictionary and zeroes count.
 */
package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class GlyphCache
{
    private int count;
    private Dictionary<Character, Object> entries;

    public GlyphCache()
    {
        entries = new Dictionary<Character, Object>();
    }

    public GlyphCache(int capacity)
    {
        entries = new Dictionary<Character, Object>(capacity);
    }

    public Dictionary<Character, Object> getEntries()
    {
        return entries;
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Returns null when the character has no entry, so callers must test the result before using
     * it.
     */
    public GlyphCacheEntry getEntry(char charCode)
    {
        if (entries.containsKey(charCode))
        {
            return (GlyphCacheEntry)entries.get_Item(charCode);
        }

        return null;
    }

    /**
     * Only overwrites a value whose key is already present; an unknown character is not added, and
     * the result is null either way.
     */
    public GlyphCacheEntry setEntry(char charCode, GlyphCacheEntry value)
    {
        if (entries.containsKey(charCode))
        {
            entries.set_Item(charCode, value);
        }

        return null;
    }

    public void clear()
    {
        entries = new Dictionary<Character, Object>();
        count = 0;
    }

    /**
     * Requires a non-null path, since the constructor reads its bounds straight away.
     */
    static class GlyphCacheEntry
    {
        private final RectangleF2 bounds;
        private final RectangleF2 transformedBounds;
        private final GraphicsPath2 path;

        public GlyphCacheEntry(GraphicsPath2 path, RectangleF2 bounds)
        {
            this.bounds = new RectangleF2();

            this.path = path;
            transformedBounds = path.getBounds().copy();
            bounds.copyTo(this.bounds);
        }

        public GraphicsPath2 getPath()
        {
            return path;
        }

        /**
         * Returns a new copy on each call, so changing the result leaves the stored bounds as they
         * were.
         */
        public RectangleF2 getBounds()
        {
            return bounds.copy();
        }

        public RectangleF2 getTransformedBounds()
        {
            return transformedBounds;
        }
    }
}
