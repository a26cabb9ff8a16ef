package com.belvovio.editor.internal.c.a.pd.internal.valuetypes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

/**
 * Fraction type.
 */
public class Fraction extends XmpObjectBase
{
	private int numerator;
	private int denominator;

	public Fraction(int numerator, int denominator)
	{
		if (numerator <= 0)
		{
			throw new ArgumentOutOfRangeException("numerator", "Numberator should be grater zero.");
		}
		if (denominator <= 0)
		{
			throw new ArgumentOutOfRangeException("denominator", "Denominator should be grater zero.");
		}

		this.numerator = numerator;
		this.denominator = denominator;
	}

	/**
	 * The numerator part of ratio.
	 * 
	 * @return the numerator.
	 */
	public int getNumerator()
	{
		return this.numerator;
	}

	/**
	 * The denominator part of ratio.
	 * 
	 * @return the denominator.
	 */
	public int getDenominator()
	{
		return this.denominator;
	}

	/**
	 * The denominator part of ratio.
	 * 
	 * @param value  the denominator.
	 */
	public void setDenominator(int value)
	{
		this.denominator = value;
	}

	/**
	 * Converts fraction to float value.
	 * @return float value
	 */
	public float asFloat()
	{
		return (float) this.numerator / (float) this.denominator;
	}

	@Override
	public String toXmpString()
	{
		return StringUtils.format("{0}/{1}", new Object[] { this.numerator, this.denominator });
	}
}
