/*
 * Holds a hatch style number together with foreground and background colors, and passes 1 to the
 * Handle base constructor. The constructor routes every value through the setters, so the null
 * checks on the colors apply both at creation and on later changes, while the style int is stored
 * unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class HatchBrush2 extends Handle
{
	private int hatchStyle;
	private DrawingColor foreground;
	private DrawingColor background;

	public HatchBrush2(int hatchStyle, DrawingColor foreColor, DrawingColor backColor)
	{
		super(1);
		this.setHatchStyle(hatchStyle);
		this.setForeground(foreColor);
		this.setBackground(backColor);
	}

	public int getHatchStyle()
	{
		return this.hatchStyle;
	}

	public void setHatchStyle(int value)
	{
		this.hatchStyle = value;
	}

	public DrawingColor getForeground()
	{
		return this.foreground;
	}

	public void setForeground(DrawingColor value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2("value");
		}
		this.foreground = value;
	}

	public DrawingColor getBackground()
	{
		return this.background;
	}

	public void setBackground(DrawingColor value)
	{
		if (value == null)
		{
			throw new ArgumentNullException2("value");
		}
		this.background = value;
	}
}
