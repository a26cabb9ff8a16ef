/*
 * Records one glyph's dimensions, width and index. The setters are private and only the
 * constructor calls them, so the fields cannot be changed from outside after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry.Dimension2;

public class GlyphPlacement
{
    private Dimension2 glyph;
    private float width;
    private int index;

    public Dimension2 getGlyph()
    {
        return this.glyph;
    }

    private void setGlyph(Dimension2 glyph)
    {
        this.glyph = glyph;
    }

    public float getWidth()
    {
        return this.width;
    }

    private void setWidth(float width)
    {
        this.width = width;
    }

    public int getIndex()
    {
        return this.index;
    }

    private void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * Values are assigned in index, glyph, width order and none is checked, so glyph may be null.
     */
    public GlyphPlacement(int index, Dimension2 glyph, float width)
    {
        this.setIndex(index);
        this.setGlyph(glyph);
        this.setWidth(width);
    }
}
