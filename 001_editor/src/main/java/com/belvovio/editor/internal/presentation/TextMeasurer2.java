/*
 * Measures glyphs of one font at a requested height. Characters are mapped to glyph indices
 * through a GlyphIndexCache, and the page entry for that index supplies the metrics that
 * measureGlyph scales by height over the font ascender. feedText maps characters ahead of
 * measuring.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphIndexCache;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphPageCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class TextMeasurer2 {
    private FontFace font;
    /**
     * Holds the page dictionary from the most recent getGlyph call and stays null until the first
     * one.
     */
    Dictionary<Integer, GlyphPageCache> glyphCache;
    private GlyphIndexCache layoutEngine;

    public TextMeasurer2(FontFace font) {
        this.font = font;
        layoutEngine = new GlyphIndexCache(font, false);
    }

    public final void feedText(String text) {
        for (int i = 0; i < text.length(); i++)
            layoutEngine.mapChar(text.charAt(i));
    }

    public final GlyphPageCache getGlyph(char character) {
        int index = layoutEngine.mapChar(character);
        // The pages are fetched again after mapChar on every call and kept in glyphCache.
        glyphCache = layoutEngine.getPages();
        return glyphCache.get_Item(index);
    }

    public final SizeF2 measureGlyph(char character, float heightMm) {
        GlyphPageCache glyph = getGlyph(character);
        // Width is (pageOffset + pageSize) × height / ascender. Height is (stride + pageCount) ×
        // height / ascender, plus a tenth of the height. With offset 100, size 400, stride plus
        // count 800, ascender 1000 and height 10, the result is 5 by 9.
        return new SizeF2((glyph.getPageOffset() + glyph.getPageSize()) * heightMm / font.getAscender(),
                (glyph.getStride() + glyph.getPageCount()) * heightMm / font.getAscender() + heightMm / 10.0f);
    }
}
