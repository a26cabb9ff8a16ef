/*
 * SVG node tagged glyph that exposes its unicode, name and path data attributes and works out its
 * advance. When the glyph lacks the attribute that getAdvance looks for, the advance comes from
 * the nearest ancestor font element found by getFontElement. hasAdvanceSource checks the same two
 * places. getPathSegments passes the path data and a length converter to PathDataParser.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathDataParser;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.svgdom.SvgNode;

public class GlyphNode extends SvgNode
{

	public GlyphNode()
	{
		this.tagName = "glyph";
	}

	public String getUnicode()
	{
		return this.attributes.getValue("unicode");
	}

	public String getGlyphName()
	{
		return this.attributes.getValue("glyph-name");
	}

	public final String getPathData()
	{
		return this.attributes.getValue("");
	}

	public final float getAdvance()
	{
		// The glyph's own attribute wins whenever it is present, even if the font element also has
		// one.
		if (this.attributes.hasKey(""))
			return SvgNumber.parse(this.attributes.getValue(""));

		return this.getFontElement().getHorizAdvX();
	}

	public final boolean hasAdvanceSource()
	{
		return this.attributes.hasKey("") || this.getFontElement().attributes.hasKey("");
	}

	public final ElementNode getFontElement()
	{
		// Walks up from the parent, not from this node, and returns the first ancestor that is an
		// ElementNode; the result is null if the root is passed without finding one.
		for (SvgNode node = this.getParent(); node != null; node = node.getParent())
		{
			ElementNode fontElement = TypeHelper.asType(node, ElementNode.class);
			if (fontElement != null)
			{
				return fontElement;
			}
		}

		return null;
	}

	public final List<PathSegment> getPathSegments(LengthConverter lengthConverter, SizeF2 bbox)
	{
		return PathDataParser.parsePath(this.getPathData(), lengthConverter);
	}
}
