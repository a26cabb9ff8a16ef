/*
 * Holds one index value at slot 0 of ColorBase's value array, with limits from zero to a high
 * value taken either from an argument or from an IndexedInstance color space whose type code is
 * 256. getRanges returns those limits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IndexedInstance;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class  IndexedColor extends ColorBase
{
	/**
	 * Null until a constructor assigns it; every constructor assigns it before storing any value.
	 */
	private double[] limits;

	public IndexedColor(int value, int hiVal)
	{
		super();
		if (hiVal < 0)
		{
			throw new ArgumentException2("hiVal should be greather or equal zero");
		}

		limits = new double[] { 0, hiVal };
		setValues(new double[] { 0 });
		this.setHiVal(value);
	}


	public IndexedColor(int value, BitReader colorSpace)
	{
		super();
		if (colorSpace.getTypeCode() != 256)
		{
			throw new ArgumentException2("colorSpace should be Indexed color space");
		}

		// The cast follows the type-code check; a null colorSpace throws NullPointerException at
		// that check.
		limits = new double[] { 0, ((IndexedInstance) colorSpace).getHiVal() };
		setValues(new double[1]);
		this.setHiVal(value);
	}


	public IndexedColor(BitReader colorSpace)
	{
		super();
		if (colorSpace.getTypeCode() != 256)
		{
			throw new ArgumentException2("colorSpace should be Indexed color space");
		}

		limits = new double[] { 0, ((IndexedInstance) colorSpace).getHiVal() };
		setValues(new double[1]);
	}


	public int getHiVal()
	{
		// The stored double is truncated, so 2.7 reads back as 2.
		return (int) getValues()[0];
	}

	public void setHiVal(int value)
	{
		setComponent(value, 0);
	}

	@Override
	protected double[] getRanges()
	{
		return limits;
	}


	@Override
	public int getColorType()
	{
		return 256;
	}
}
