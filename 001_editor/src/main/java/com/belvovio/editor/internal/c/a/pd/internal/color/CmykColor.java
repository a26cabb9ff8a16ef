/*
 * Holds a four-component color whose components sit in ColorBase's value array in the order cyan,
 * magenta, yellow, black, each read through getValues and written by index through setComponent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

public class  CmykColor extends ColorBase
{
	/**
	 * Shared by every instance and returned as is from getRanges.
	 */
	private static double[] DEFAULT_DOMAIN = new double[] { 0, 1 };

	/** 
	 Initializes a new instance of the {@link CmykColor} class.
	*/
	public CmykColor()
	{
		super();
		setValues(new double[] { 0, 0, 0, 0 });
	}


	public CmykColor(double cyan,double magenta,double yellow, double black)
	{
		// Chains to the no-argument constructor so the four-slot array exists before the setters
		// write indices 0 to 3.
		this();
		this.setCyan(cyan);
		this.setMagenta(magenta);
		this.setYellow(yellow);
		this.setBlack(black);
	}

	@Override 
	protected double[] getRanges()
	{
		return DEFAULT_DOMAIN;
	}

	/** 
	 Gets the color type value.
	*/
	@Override 
	public int getColorType()
	{
		return 4;
	}


	public double getCyan()
	{
		return getValues()[0];
	}

	public void setCyan(double value)
	{
		setComponent(value, 0);
	}


	public double getMagenta()
	{
		return getValues()[1];
	}

	public void setMagenta(double value)
	{
		setComponent(value, 1);
	}


	public double getYellow()
	{
		return getValues()[2];
	}

	public void setYellow(double value)
	{
		setComponent(value, 2);
	}


	public double getBlack()
	{
		return getValues()[3];
	}

	public void setBlack(double value)
	{
		setComponent(value, 3);
	}
}
