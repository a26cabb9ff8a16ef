package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.c.a.s.internal.svgdom.SvgElement;

public abstract class KerningNode extends SvgElement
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
