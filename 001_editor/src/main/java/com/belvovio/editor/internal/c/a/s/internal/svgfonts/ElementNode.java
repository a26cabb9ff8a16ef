/*
 * SVG node tagged font whose getHorizAdvX parses one attribute with SvgNumber; GlyphNode falls
 * back to that value for its advance.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.SvgNode;

public class ElementNode extends SvgNode
{

	public ElementNode()
	{
		this.tagName = "font";
	}

	public final float getHorizAdvX()
	{
		return SvgNumber.parse(this.attributes.getValue(""));
	}
}
