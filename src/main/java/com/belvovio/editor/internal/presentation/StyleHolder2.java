/*
 * Shape base that also carries a FlagsRecord4 style, read and replaced without checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.FlagsRecord4;

class StyleHolder2 extends ShapeBase2
{
	public final FlagsRecord4 getStyle()
	{
		return style;
	}

	public final void setStyle(FlagsRecord4 value)
	{
		style = value;
	}

	private FlagsRecord4 style;
}
