/*
 * Kerning node tagged hkern that inherits all of its value getters from KerningNode.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

public class HorizontalKerningNode extends KerningNode
{
	public HorizontalKerningNode()
	{
		this.tagName = "hkern";
	}
}
