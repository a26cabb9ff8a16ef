package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

/**
 * One stop of a colour blend: a colour at a position from 0 to 1 along the gradient.
 */
public class GradientStop
{
	private DrawingColor color;

	private float position;

	public GradientStop(DrawingColor color, float position)
	{
		this.color = color;
		this.position = position;
	}

	public DrawingColor getColor()
	{
		return color;
	}

	public void setColor(DrawingColor value)
	{
		color = value;
	}

	public float getPosition()
	{
		return position;
	}

	public void setPosition(float value)
	{
		position = value;
	}
}
