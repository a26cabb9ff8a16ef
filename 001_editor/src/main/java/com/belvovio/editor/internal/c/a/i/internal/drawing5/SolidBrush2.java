package com.belvovio.editor.internal.c.a.i.internal.drawing5;

/**
 * A brush of one colour: the kind 0 of {@link Brush2}.
 */
public class SolidBrush2 extends Brush2
{
	private final Color2 color;

	public SolidBrush2(Color2 color)
	{
		super(0);
		this.color = color;
	}

	public Color2 getColor()
	{
		return color;
	}
}
