package com.belvovio.editor.internal.font.truetype;

/**
 * A loaded TrueType/OpenType font face, as the font lookups (FontLookupBase, FontCache,
 * FontResolver) return it and the measuring and writing code reads it: its names, its metrics
 * in font units, its style bits and the widths of its characters.
 */
public interface Font2 {

    /**
     * The key that tells this face apart from other loaded faces (fonts are cached under it).
     */
    Object getKey();

    String getFamilyName();

    String getFullFontName();

    /**
     * The PostScript name, or null when the font has none.
     */
    String getPostScriptName();

    /**
     * The font file's checksum.
     */
    int getChecksum();

    int getUnitsPerEm();

    /**
     * The face's style bits: 1 bold, 2 italic.
     */
    int getFlags();

    /**
     * The weight class (100 to 900).
     */
    int getWeight();

    /**
     * The width (stretch) class.
     */
    int getWidth();

    /**
     * The ascender, in font units.
     */
    int getAscender();

    /**
     * The descender, in font units.
     */
    int getDescender();

    /**
     * The cap height, in font units.
     */
    int getCapHeight();

    /**
     * The line height (ascender, descender and line gap), in font units.
     */
    int getMaxHeightUnits();

    int getBBoxLeft();

    int getBBoxBottom();

    int getBBoxRight();

    int getBBoxTop();

    float getItalicAngle();

    /**
     * The given font units at the given font size.
     */
    float scale(int units, float size);

    /**
     * The advance width of a character at the given font size.
     */
    float getCharWidth(int ch, float size);

    /**
     * The advance width of a text at the given font size.
     */
    float getStringWidth(String text, float size);

    /**
     * The advance width of length characters of a text from start, at the given font size.
     */
    float getStringWidth(String text, int start, int length, float size);

    /**
     * The face's character map.
     */
    CharMap getCharMap();

    /**
     * A font's mapping from characters to glyphs.
     */
    interface CharMap {

        /**
         * The glyph the character maps to, or null when the font has no glyph for it.
         */
        Object findGlyph(char c);
    }
}
