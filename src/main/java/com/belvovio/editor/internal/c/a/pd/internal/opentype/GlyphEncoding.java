package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The encoding of a font program: maps character codes to glyphs and glyphs back to codes.
 */
public interface GlyphEncoding {

    /**
     * The glyph the character code maps to.
     */
    GlyphKey getGlyph(long code);

    /**
     * The character code of the glyph; 0 when it has none.
     */
    long getCharCode(GlyphKey glyph);
}
