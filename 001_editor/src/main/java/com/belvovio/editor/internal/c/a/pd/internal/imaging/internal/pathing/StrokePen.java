package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;

public class StrokePen
{
	private final Pen2 style;
	private final float originalWidth;
	private final float minWidth;

	/**
	 * Initializes a new instance of the [StrokePen] class.
	 *
	 * @param Original Original pen.
	 * @param MinWidth min stroke width.
	 */
	public StrokePen(Pen2 Original, float MinWidth)
	{
		this.style = (Pen2) Original.deepClone();
		this.minWidth = MinWidth;
		// Read before the clamp below, so it keeps the width as given. For example, width 0.3 with
		// MinWidth 1 stores 0.3 here, and the style width becomes 1.
		this.originalWidth = style.getWidthValue();

		if (style.getWidthValue() < minWidth)
		{
			style.setWidth(minWidth);
		}
	}

	/**
	 * Gets pen style (with stroke >= MinWidth).
	 */
	public Pen2 getStyle()
	{
		return style;
	}

	/**
	 * Gets pen width (maximum of the style width and MinWidth).
	 */
	public float getWidth()
	{
		// The max still holds if the style's width is lowered later through getStyle.
		return Math.max(style.getWidthValue(), minWidth);
	}

	/**
	 * Gets original pen width.
	 */
	public float getOriginalWidth()
	{
		return originalWidth;
	}

	/**
	 * Gets original pen width, or 1 if it is not positive.
	 */
	public float getSafeWidth()
	{
		return originalWidth > 0 ? originalWidth : 1;
	}

	/**
	 * Gets the min width for the pen.
	 */
	public float getMinWidth()
	{
		return minWidth;
	}
}
