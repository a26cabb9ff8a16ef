/*
 * Serves an embedded TrueTypeFont to the TableContext machinery. The whole font program is wrapped
 * once as the glyph collection. Per-glyph data is wrapped lazily from the font's glyph tables and
 * cached by glyph index.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class FontStreamProvider extends TableContext {


    private TrueTypeFont ttFont;


    private CffFont glyphCollection;

    public FontStreamProvider(TrueTypeFont font, TrueTypeFont2 fontSource, FontFile fontFile) {
        super(null, fontSource, fontFile);

        ttFont = font;

        // Requires the font's descriptor to be an EmbeddedFontDescriptor; any other descriptor
        // type throws ClassCastException here.
        glyphCollection = new ByteArrayFontSource(((TrueTypeFont.EmbeddedFontDescriptor) font.getDescriptor()).getFontData());

        glyphCache = new Dictionary<Integer, CffFont>(font.getGlyphs().size());

        // Shares the font's own dictionary rather than a copy, so glyphs added to the font later
        // are still found.
        glyphTables = font.getGlyphs();
    }

    /// <summary>
    /// Glyphs data container.
    /// </summary>
    @Override
    public CffFont getGlyphCollection() {
        return glyphCollection;
    }

    /// <summary>
    /// Gets the glyph data by code.
    /// </summary>
    @Override
    public CffFont getGlyphCollection(int glyphIndex) {
        if (glyphCache.containsKey(glyphIndex))
            return glyphCache.get_Item(glyphIndex);
        else {
            ByteArrayFontSource glyph = null;

            // An index with no glyph table yields null and is not cached, so each later request
            // for it repeats this lookup.
            if (glyphTables.containsKey(glyphIndex)) {
                glyph = new ByteArrayFontSource(((TrueTypeFont.GlyphTable) glyphTables.get_Item(glyphIndex)).getData());
                glyphCache.set_Item(glyphIndex, glyph);
            }

            return glyph;
        }
    }

    /// <summary>
    /// Gets the font format.
    /// </summary>
    @Override
    public FontFormat getFormat() {
        // Reports Pcl whatever the wrapped bytes contain.
        return FontFormat.Pcl;
    }

    private Dictionary<Integer, CffFont> glyphCache;

    private Dictionary<Integer, TrueTypeFont.FontTable> glyphTables = null;
}
