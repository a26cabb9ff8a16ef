/*
 * Kerning node tagged vkern that inherits all of its value getters from KerningNode.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

public class VerticalKerningNode extends KerningNode
{
	public VerticalKerningNode()
	{
		this.tagName = "vkern";
	}
}
