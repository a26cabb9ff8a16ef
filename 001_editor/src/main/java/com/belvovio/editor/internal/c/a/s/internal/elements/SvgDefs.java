package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.svgdom.SvgStyle;

/**
 * Represents the &lt;defs&gt; SVG element.
 */
public class SvgDefs extends SvgStyle
{
	/**
	 * No attributes are set here; only the tag name marks this element.
	 */
	public SvgDefs()
	{
		this.tagName = "defs";
	}
}
