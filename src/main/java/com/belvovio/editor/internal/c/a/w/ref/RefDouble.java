package com.belvovio.editor.internal.c.a.w.ref;

/**
 * Double holder for out/ref parameters; set returns the stored value so the assignment can be
 * chained.
 */
public class RefDouble
{
	private double value;

	public RefDouble(double value)
	{
		this.value = value;
	}

	public double get()
	{
		return value;
	}

	public double set(double value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return Double.toString(value);
	}
}
