/*
 * Serves font data for a glyph-based source font: whole-font requests get the table directory's
 * bytes, and per-index requests get the bytes of that glyph's dictionary entry. Index streams are
 * built on first request and kept in a cache keyed by index. FontLoader uses this as the glyph
 * source for its CFF subset path.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class EmbeddedGlyphProvider extends FontTableNode {
    private GlyphFontFile sourceFont;
    private FontResource glyphs;
    private Dictionary<Integer, FontResource> glyphCache;
    private Dictionary<Integer, GlyphFontFile.BinaryBlock> glyphSpecs = null;

    public EmbeddedGlyphProvider(GlyphFontFile sourceFont, TtfFont font, FontTableSet tables) {
        super(null, font, tables);

        this.sourceFont = sourceFont;
        // The table directory must be a GlyphFontFile.ByteEntry; FontLoader builds this provider
        // only after checking that.
        this.glyphs = new ByteArrayStream(((GlyphFontFile.ByteEntry) sourceFont.getTableDirectory()).getData());
        // The cache is sized from the glyph dictionary's entry count, since it can never hold more
        // entries than the dictionary has.
        this.glyphCache = new Dictionary<Integer, FontResource>(sourceFont.getGlyphDictionary().size());
        this.glyphSpecs = sourceFont.getGlyphDictionary();
    }

    @Override
    public FontResource getFontData() {
        return this.glyphs;
    }

    @Override
    public FontResource getFontDataAt(int index) {
        // The one-element array is the output slot for tryGetValue; it stays null when the index
        // is not cached.
        FontResource holder[] = {null};
        boolean notCached = !this.glyphCache.tryGetValue(index, holder);
        FontResource resource = holder[0];
        if (notCached) {
            // Dictionary values are cast to ShortEntry, so every entry for a requested index must
            // be of that type.
            if (this.glyphSpecs.containsKey(index)) {
                GlyphFontFile.ShortEntry glyph = (GlyphFontFile.ShortEntry) this.glyphSpecs.get_Item(index);
                resource = new ByteArrayStream(glyph.getData());
                this.glyphCache.set_Item(index, resource);
            } else {
                // Unknown indices return null and are not cached, so each repeat request checks
                // the dictionary again.
                resource = null;
            }
        }
        return resource;
    }
}
