package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

/**
 * Data of an EMF+ region node of the rectangle type: the rectangle (16 bytes).
 */
public final class RawDataSettings2 extends Node2
{
	private Box rectangle;
	/**
	 * Gets Rectangle.
	 *
	 * @return Rectangle.
	 */
	public final Box getRectangle()
	{
		return rectangle;
	}

	/**
	 * Sets Rectangle.
	 * @param value Rectangle.
	 */
	public final void setRectangle(Box value)
	{
		rectangle = value;
	}
}
