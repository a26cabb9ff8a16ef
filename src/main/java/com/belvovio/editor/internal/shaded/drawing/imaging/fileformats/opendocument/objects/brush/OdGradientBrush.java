/*
 * Describes a gradient fill: an int gradient style, start and end colors as ints, and a float
 * angle. getBrushStyle always reports OdBrushStyle.Gradient, so code that holds a plain OdBrush
 * can tell this kind apart.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/** Used for gradient fill style property for the OdBrush object.*/
public class OdGradientBrush extends OdBrush
{
	public final int getGradientStyle()
	{
		return (int)this.fieldgradientStyle;
	}
	public final void setGradientStyle(int value)
	{
		this.fieldgradientStyle = value;
	}

	private int fieldgradientStyle;

	public final int getStartColor()
	{
		return (int)this.fieldstartColor;
	}
	public final void setStartColor(int value)
	{
		this.fieldstartColor = value;
	}

	private int fieldstartColor;

	public final int getEndColor()
	{
		return (int)this.fieldendColor;
	}
	public final void setEndColor(int value)
	{
		this.fieldendColor = value;
	}

	private int fieldendColor;

	public final float getAngle()
	{
		return (float)this.fieldangle;
	}
	public final void setAngle(float value)
	{
		this.fieldangle = value;
	}

	private float fieldangle;

	/**
	 * The answer is fixed by the class, not stored in a field, so no setter can change it.
	 */
	@Override
	public int getBrushStyle()
	{
		return OdBrushStyle.Gradient;
	}

	/**
	 * Builds a new brush and copies all four fields through their setters. Every field is a
	 * primitive, so the clone and this brush share no mutable state.
	 */
	@Override
	public Object deepClone()
	{
		OdGradientBrush nodeCopy = new OdGradientBrush();
		nodeCopy.setAngle(fieldangle);
		nodeCopy.setGradientStyle(fieldgradientStyle);
		nodeCopy.setStartColor(fieldstartColor);
		nodeCopy.setEndColor(fieldendColor);

		return nodeCopy;
	}
}
