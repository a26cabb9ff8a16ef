package com.belvovio.editor.internal.shaping.harfbuzz;

/**
 * Filled by HB.hb_buffer_get_glyph_positions. HarfBuzzTextShaper narrows each field to short and,
 * for top-to-bottom text, adds the glyph origin to both offsets.
 */
class GlyphPosition
{
	/**
	 * how much the line advances after drawing this glyph when setting text in horizontal direction
	 */
	int xAdvance;
	int yAdvance; // how much the line advances after drawing this glyph when setting text in vertical direction
	int xOffset; // how much the glyph moves on the X-axis before drawing it, this should not affect how much the line advances
	int yOffset; // how much the glyph moves on the Y-axis before drawing it, this should not affect how much the line advances
}
