package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Data of an EMF+ solid brush: its color as a packed ARGB value.
 */
public final class SolidBrushData extends Record
{
	private int colorIndex;
	/**
	 * Gets ColorIndex.
	 *
	 * @return ColorIndex.
	 */
	public final int getColorIndex()
	{
		return colorIndex;
	}

	/**
	 * Sets ColorIndex.
	 * @param value ColorIndex.
	 */
	public final void setColorIndex(int value)
	{
		colorIndex = value;
	}
}
