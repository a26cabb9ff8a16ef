/*
 * Abstract style that passes its kind up to StyleBase and holds three blend arrays: stops,
 * positions and factors. The setters keep the caller's arrays as given, without copying them or
 * checking their lengths.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

public abstract class ColorBlendDescriptor extends StyleBase
{

	private GradientStop stops[];
	private float positions[];
	private float factors[];

	protected ColorBlendDescriptor(int kind)
	{
		super(kind);
	}

	public GradientStop[] getStops()
	{
		return stops;
	}

	public void setStops(GradientStop[] value)
	{
		stops = value;
	}

	public float[] getPositions()
	{
		return positions;
	}

	public void setPositions(float[] value)
	{
		positions = value;
	}

	public float[] getFactors()
	{
		return factors;
	}

	public void setFactors(float[] value)
	{
		factors = value;
	}
}
