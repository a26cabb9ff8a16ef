/*
 * Holds a markup style, base value, flag, x and y offsets and a label. The constructor sets them
 * once and no method changes them.
 */
package com.belvovio.editor.internal.layout4;

final class NumberFormatSpec2
{
	final MarkupElement getStyle()
	{
		return style;
	}

	final double getBaseValue()
	{
		return baseValue;
	}

	final boolean isFlagged()
	{
		return flagged;
	}

	final double getOffsetY()
	{
		return offsetY;
	}

	final double getOffsetX()
	{
		return offsetX;
	}

	final String getLabel()
	{
		return label;
	}

	/**
	 * The parameters list offsetX before offsetY, in that order.
	 */
	NumberFormatSpec2(MarkupElement style, double baseValue, boolean flagged, double offsetX, double offsetY,
		String label)
	{
		this.style = style;
		this.baseValue = baseValue;
		this.flagged = flagged;
		this.offsetY = offsetY;
		this.offsetX = offsetX;
		this.label = label;
	}

	private MarkupElement style;
	private double baseValue;
	private boolean flagged;
	private double offsetX;
	private double offsetY;
	private String label;
}
