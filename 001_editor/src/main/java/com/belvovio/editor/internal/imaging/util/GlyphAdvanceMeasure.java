package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageCache;
import com.belvovio.editor.internal.svgdom.SvgNode;

/**
 * Structure for measuring glyph width. Always returns advance width.
 *
 */
public class GlyphAdvanceMeasure extends TextMeasurer2
{

	/**
	 * Initializes new instance of measurer.
	 *
	 * @param fontMetrics Font metrics provider.
	 * @param fontStyle Font style which we measure widths of glyphs.
	 */
	public GlyphAdvanceMeasure(FontMetrics2 fontMetrics, FontStyle2 fontStyle)
	{
		super(fontMetrics, fontStyle);
	}

    /**
     * The node, height, coordinates and image cache are ignored: the width depends only on the
     * character and on the font style given to the constructor.
     */
    @Override
    public float measureGlyph(SvgNode rootNode, char charHexCode, float fHeight, float x, float y,
            ImageCache imageCache)
    {
        return measureChar(charHexCode);
    }
}
