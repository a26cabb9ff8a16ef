package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/// Brush of one color (handle type 0).
public class SolidBrush extends Handle
{
	private DrawingColor color;

	public SolidBrush(DrawingColor color)
	{
		super(0);
		// The color goes through the setter, so a null color is rejected at construction.
		this.setColor(color);
	}

	public DrawingColor getColor()
	{
		return this.color;
	}

	public void setColor(DrawingColor value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2("value");
		}
		this.color = value;
	}
}
