package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Paint;
import java.awt.Transparency;

/**
 * A paint of one solid color (the .NET SolidBrush of this engine).
 */
public class BitmapSurface extends TransformablePaint
{
	private Color2 color;

	public BitmapSurface(Color2 color)
	{
		this.color = color;
	}

	/**
	 * @param argb the color as 0xAARRGGBB.
	 */
	public BitmapSurface(int argb)
	{
		this(Color2.fromArgb(argb));
	}

	public Color2 getColor()
	{
		return color;
	}

	public void setColor(Color2 value)
	{
		color = value;
	}

	@Override
	public Paint getPaint()
	{
		return new java.awt.Color(color.toArgb(), true);
	}

	/**
	 * OPAQUE for a color of alpha 255, TRANSLUCENT otherwise.
	 */
	@Override
	public int getTransparency()
	{
		return color.getAlpha() == 255 ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	/**
	 * A new brush of a copy of the color, with the same transform.
	 */
	@Override
	public Object deepClone()
	{
		BitmapSurface result = new BitmapSurface(color.Clone());
		result.setTransform12(getTransform());
		return result;
	}
}
