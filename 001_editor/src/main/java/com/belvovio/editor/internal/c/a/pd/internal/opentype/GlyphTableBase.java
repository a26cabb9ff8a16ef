package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The glyphs of a font program, looked up by glyph key (name or index).
 */
public abstract class GlyphTableBase {

    /**
     * The outline of the glyph.
     */
    public abstract PageContent getGlyph(GlyphKey glyph);
}
