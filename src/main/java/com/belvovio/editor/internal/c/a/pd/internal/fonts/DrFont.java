package com.belvovio.editor.internal.c.a.pd.internal.fonts;

/**
 * The contract of a drawing font (IDrFont): what glyph nodes, form fields and the factory that makes them see of
 * a font. Its metrics are in the same units as the glyph origin they are added to.
 */
public interface DrFont {

    /**
     * The height of a line of this font; the bottom of a glyph run is its baseline plus this height.
     */
    float getHeight();

    /**
     * The distance from the baseline up to the top of the font's glyphs.
     */
    float getAscent();
}
