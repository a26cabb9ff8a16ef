/*
 * Holds a hyperlink's address, target options, linked IHyperlink and two Color2 styles for the
 * tooltip and visited state. Style reads and writes pass through copy(), while the other fields
 * are stored and returned as given.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

class HyperlinkInfo
{
	private String address;
	private Color2 tooltipStyle = new Color2();
	private Color2 visitedStyle = new Color2();
	private FormatOptions target;
	private IHyperlink hyperlink;

	public final String getAddress()
	{
		return address;
	}

	public final void setAddress(String value)
	{
		this.address = value;
	}

	public final Color2 getTooltipStyle()
	{
		return tooltipStyle.copy();
	}

	public final void setTooltipStyle(Color2 value)
	{
		// Calling copy() on the argument means a null style throws NullPointerException.
		tooltipStyle = value.copy();
	}

	public final Color2 getVisitedStyle()
	{
		return visitedStyle.copy();
	}

	public final void setVisitedStyle(Color2 value)
	{
		visitedStyle = value.copy();
	}

	public final FormatOptions getTarget()
	{
		return target;
	}

	public final void setTarget(FormatOptions value)
	{
		target = value;
	}

	public final IHyperlink getHyperlink()
	{
		return hyperlink;
	}

	public final void setHyperlink(IHyperlink value)
	{
		hyperlink = value;
	}
}
