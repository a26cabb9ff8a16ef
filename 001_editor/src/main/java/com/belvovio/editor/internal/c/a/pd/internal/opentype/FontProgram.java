package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The base of the font programs (Type 1 / CFF FontProgram3, TrueType, OpenType): the font file
 * it was loaded from, its format, names and style, its glyphs and the encoding that maps
 * characters to them. Each format implements the members from its own tables.
 */
public abstract class FontProgram {

    /**
     * The format of the font program (FontFormat.TTF, Type1, CFF...).
     */
    public abstract FontFormat getFormat();

    /**
     * The font file descriptor the program was loaded from.
     */
    public abstract FontContext getFontContext();

    public abstract String getFamilyName();

    public abstract String getPostScriptName();

    public abstract void setFontName(String value);

    public abstract String getStyleName();

    public abstract void setStyle(String value);

    /**
     * Style bits: 1 regular, 2 bold, 4 italic.
     */
    public abstract int getFlags();

    public abstract int getGlyphCount();

    public abstract GlyphTableBase getGlyphTable();

    /**
     * Maps character codes to glyphs and back.
     */
    public abstract GlyphEncoding getEncoding();

    /**
     * The outline of the glyph; null when the glyph cannot be loaded.
     */
    public abstract PageContent getGlyph(GlyphKey glyph);

    public abstract GlyphKey[] getGlyphKeys();

    /**
     * The font program converted to another format.
     */
    public abstract FontProgram convert(FontFormat targetFormat);
}
