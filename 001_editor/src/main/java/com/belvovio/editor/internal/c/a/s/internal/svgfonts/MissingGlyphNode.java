/*
 * Glyph node tagged missing-glyph whose unicode and glyph name are fixed to the tag name instead
 * of being read from attributes.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

public class MissingGlyphNode extends GlyphNode
{

	public MissingGlyphNode()
	{
		this.tagName = "missing-glyph";
	}

	@Override
	public String getUnicode()
	{
		return "missing-glyph";
	}

	@Override
	public String getGlyphName()
	{
		return "missing-glyph";
	}
}
