/*
 * Pairs a GlyphOutline with an AffineMatrix2, both set at construction and exposed only through
 * getters.
 */
package com.belvovio.editor.internal.opentype;

public class FontContext
{
    private GlyphOutline font;
    private AffineMatrix2 outlines;

    public FontContext(GlyphOutline font, AffineMatrix2 outlines)
    {
        this.font = font;
        this.outlines = outlines;
    }

    public final GlyphOutline getFont()
    {
        return font;
    }

    public final AffineMatrix2 getOutlines()
    {
        return outlines;
    }
}
