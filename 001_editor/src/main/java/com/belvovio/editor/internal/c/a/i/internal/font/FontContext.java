/*
 * Holds the parsed state of one font: its top dictionary, its private dictionary (kept as
 * encoding), metrics, char string and glyph indexes, charset, glyph codes, hints and name.
 * FontEncoder fills it, and FontContextUtil, FontDirectiveWriter and FontInfoBuilder read from it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontContext {
    private TopDict fontInfo;
    private PrivateDict encoding;
    private CharMetricsTable charMetrics;
    private CffIndex charStrings;
    private CffIndex glyphs;
    private CffIndex ligatures;
    private CharsetTable kerning;
    private GlyphCodeTable glyphIndexes;
    private FontHints hints;
    private String fontName;

    /**
     * Every member except encoding and fontName starts as an empty object. Encoding stays null
     * until setEncoding, which is how the helpers tell that no private dictionary was read. Glyphs
     * and ligatures are given this context; charStrings is not.
     */
    FontContext(boolean isCidFont) {
        fontInfo = new TopDict();
        encoding = null;
        charMetrics = new CharMetricsTable();
        charStrings = new CffIndex();
        glyphs = new CffIndex(this);
        kerning = new CharsetTable();
        glyphIndexes = new GlyphCodeTable();
        ligatures = new CffIndex(this);
        hints = new FontHints();
    }

    public TopDict getFontInfo() {
        return fontInfo;
    }

    public PrivateDict getEncoding() {
        return encoding;
    }

    void setEncoding(PrivateDict value) {
        encoding = value;
    }

    public CharMetricsTable getCharMetrics() {
        return charMetrics;
    }

    CffIndex getCharStrings() {
        return charStrings;
    }

    public CffIndex getGlyphs() {
        return glyphs;
    }

    void setGlyphs(CffIndex value) {
        glyphs = value;
    }

    void setLigatures(CffIndex value) {
        ligatures = value;
    }

    void setHints(FontHints value) {
        hints = value;
    }

    public CharsetTable getKerning() {
        return kerning;
    }

    public GlyphCodeTable getGlyphIndexes() {
        return glyphIndexes;
    }

    public CffIndex getLigatures() {
        return ligatures;
    }

    public FontHints getHints() {
        return hints;
    }

    String getFontName() {
        return fontName;
    }

    void setFontName(String value) {
        fontName = value;
    }
}
