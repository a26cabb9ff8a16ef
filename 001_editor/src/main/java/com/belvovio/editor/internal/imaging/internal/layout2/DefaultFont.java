/*
 * A Font2 with fixed metrics: no family name, zero kerning and advance, and an undefined ascent.
 * It also supplies lookupGlyph, which turns one glyph of a TextLineLayout into a
 * CharacterCache.CacheEntry and reuses a cached entry when one exists. The glyph cache is static,
 * so every DefaultFont shares it.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class DefaultFont implements Font2 {
    private static final float UNDEFINED_SIZE = -1;

    private static final HashDictionary<CharacterCache> glyphCache = new HashDictionary<CharacterCache>();
    private String name = StringExtensions.EMPTY;
    private String encoding = StringExtensions.EMPTY;
    public Hashtable2 advanceWidths = new Hashtable2();
    public Hashtable2 boundingBoxes = new Hashtable2();

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    /**
     * Returns null when there is no cached entry and getGlyphLayout gives null for index.
     * Otherwise the new entry carries the glyph path, with the layout's bounds as its scratch
     * bounds.
     */
    public static CharacterCache.CacheEntry lookupGlyph(final DefaultFont font, char ch, final TextLineLayout glyphs, final int index, final PointF2 offset) {
        // Looks up one shared CharacterCache stored under key 0. When that key is absent, entries
        // are built on every call and not stored.
        final CharacterCache glyphKey = glyphCache.containsKey(0) ? glyphCache.get(0) : null;

        CharacterCache.CacheEntry entry = glyphKey != null ? glyphKey.getEntry(ch) : null;
        if (entry == null) {
            final GraphicsPath2 pathCache = glyphs.getGlyphPath(index);
            final TextSegment2 glyph = glyphs.getGlyphLayout(index);
            if (glyph != null) {
                final RectangleF2 bounds = glyph.getBounds();

                // In legacy layout the path is shifted back by offset before the entry is made.
                // For example, an offset of (10, 5) moves every point by (-10, -5), and the
                // glyphBounds copied in the CacheEntry constructor then reflect the shifted path.
                if (PageTextLayout.isLegacyLayout()) {
                    final Matrix2 matrix = new Matrix2();
                    matrix.translate(-offset.getX(), -offset.getY());

                    pathCache.transform(matrix);
                }

                entry = new CharacterCache.CacheEntry(pathCache, bounds);

                if (glyphKey != null) {
                    glyphKey.putEntry(ch, entry);
                }
            }
        }

        return entry;
    }

    @Override
    public Font2 deriveFont(final float size) {
        // The requested size is not applied; the result is a new DefaultFont with empty name and
        // encoding.
        return new DefaultFont();
    }

    @Override
    public String getFamilyName() {
        return StringExtensions.EMPTY;
    }

    @Override
    public float getKerning(final int previousChar, final int currentChar) {
        return 0;
    }

    @Override
    public float getAdvanceWidth(final int index, final int console) {
        return 0;
    }

    @Override
    public float getAscent() {
        return UNDEFINED_SIZE;
    }
}
