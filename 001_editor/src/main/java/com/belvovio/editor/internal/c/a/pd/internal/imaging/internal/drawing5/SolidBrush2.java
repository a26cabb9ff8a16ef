package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

/**
 * A brush of one colour: the solid type of {@link Brush2}.
 */
public class SolidBrush2 extends Brush2
{
	private DrawingColor color;

	public SolidBrush2(DrawingColor color)
	{
		super(BrushType.SOLID);
		this.color = color;
	}

	public DrawingColor getColor()
	{
		return color;
	}

	public void setColor(DrawingColor value)
	{
		color = value;
	}
}
