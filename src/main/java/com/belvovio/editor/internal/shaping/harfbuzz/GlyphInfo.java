package com.belvovio.editor.internal.shaping.harfbuzz;

/**
 * The Glyph Info structure describes the information that is gathered for each Glyph.
 * The Glyph Location is stored as a location in the input text.
 */
class GlyphInfo
{
	/**
	 * The glyph index in the font file.
	 */
	int codepoint;

	/**
	 * Zero or more flag values
	 */
	int mask;

	/**
	 * The cluster index that this glyph corresponds to in the input text.
	 */
	int cluster;
}
