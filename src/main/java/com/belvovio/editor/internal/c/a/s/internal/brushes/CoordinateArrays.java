/*
 * Holds parallel x and y float arrays. After lock(), the public setters silently ignore new
 * arrays, but the package-private assign methods can still replace them.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

public final class CoordinateArrays
{
	private float[] xValues;
	private float[] yValues;

	boolean locked = false;

	/**
	 * Both arrays start with one element each.
	 */
	public CoordinateArrays()
	{
		xValues = new float[1];
		yValues = new float[1];
	}

	public CoordinateArrays(int len)
	{
		xValues = new float[len];
		yValues = new float[len];
	}

	void lock()
	{
		locked = true;
	}

	public float[] getYValues()
	{
		return yValues;
	}

	public void setYValues(float[] value)
	{
		if (locked)
		{
			return;
		}
		yValues = value;
	}

	public float[] getXValues()
	{
		return xValues;
	}

	public void setXValues(float[] value)
	{
		if (locked)
		{
			return;
		}
		xValues = value;
	}

	void assignYValues(float[] value)
	{
		yValues = value;
	}

	void assignXValues(float[] value)
	{
		xValues = value;
	}
}
