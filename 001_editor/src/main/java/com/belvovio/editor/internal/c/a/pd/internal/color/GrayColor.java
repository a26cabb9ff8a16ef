/*
 * Holds a single gray component at index 0 of ColorBase's value array; the one-argument
 * constructor chains to the default one so the slot exists before setGray writes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

public class  GrayColor extends ColorBase
{
	private static double[] DEFAULT_DOMAIN = new double[] { 0, 1 };

	public GrayColor()
	{
		super();
		setValues(new double[] { 0 });
	}


	public GrayColor(double gray)
	{
		this();
		this.setGray(gray);
	}


	public double getGray()
	{
		return getValues()[0];
	}

	public void setGray(double value)
	{
		setComponent(value, 0);
	}


	@Override
	protected double[] getRanges()
	{
		return DEFAULT_DOMAIN;
	}

	@Override
	public int getColorType()
	{
		return 1;
	}
}
