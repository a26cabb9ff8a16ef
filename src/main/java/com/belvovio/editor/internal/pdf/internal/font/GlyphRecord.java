package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

/**
 * Holds a glyph with its index, scale and style
 */
public class GlyphRecord
{
    private int index;
    

    /**
     * Initializes an instance of glyph record
     *
     * @param index The index.
     * @param scale The scale.
     * @param glyph The glyph.
     * @param style The style.
     */
    public GlyphRecord(int index, double scale, GlyphKey glyph, int style)
    {
        // Each value goes through its public setter, so overriding a setter also changes what the
        // constructor stores.
        setIndex(index);
        setScale(scale);
        setGlyph(glyph);
        setStyle(style);
        
    }

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public GlyphKey getGlyph() {
		return glyph;
	}

	public void setGlyph(GlyphKey glyph) {
		this.glyph = glyph;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	private double scale;
	private GlyphKey glyph;
	private int style;
  
}
