/*
 * Holds a value, a minimum, a maximum and a FieldSpec range for an axis. Value and minimum start
 * as NaN and maximum as the largest finite double. copy uses Object.clone, so the copy shares its
 * FieldSpec instance with the original.
 */
package com.belvovio.editor.internal.layout4;

final class AxisScale implements Cloneable
{
	private double value = Double.NaN;
	private double minimum = Double.NaN;
	private double maximum = 1.7976931348623157E+308;
	private FieldSpec range = new FieldSpec();

	final FieldSpec getRange()
	{
		return this.range;
	}

	final void setRange(FieldSpec value)
	{
		this.range = value;
	}


	final double getValue()
	{
		return this.value;
	}

	final void setValue(double value)
	{
		this.value = value;
	}

	final double getMinimum()
	{
		return this.minimum;
	}

	final void setMinimum(double value)
	{
		this.minimum = value;
	}

	final double getMaximum()
	{
		return this.maximum;
	}

	final void setMaximum(double value)
	{
		this.maximum = value;
	}

	final AxisScale copy()
	{
		return (AxisScale)memberwiseClone();
	}

	private Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
