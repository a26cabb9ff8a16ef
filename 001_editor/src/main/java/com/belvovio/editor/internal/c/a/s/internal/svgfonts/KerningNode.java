/*
 * Abstract base of the hkern and vkern nodes in this package; its getters return attribute strings
 * as stored and parse one attribute into a float with SvgNumber.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.SvgNode;

public abstract class KerningNode extends SvgNode
{
	public final String getPrimaryValue()
	{
		return this.attributes.getValue("");
	}

	public final String getSecondaryValue()
	{
		return this.attributes.getValue("");
	}

	public final float getNumericValue()
	{
		return SvgNumber.parse(this.attributes.getValue(""));
	}
}
