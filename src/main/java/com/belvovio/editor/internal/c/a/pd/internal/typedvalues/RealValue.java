package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

/**
 * An XMP Real value. Text that is not a number is rejected with FormatException, so the schema
 * can store it as plain text instead.
 */
public final class RealValue extends XmpObjectBase
{
	private double value;

	public RealValue(double value)
	{
		this.value = value;
	}

	public RealValue(String value)
	{
		try
		{
			this.value = Double.parseDouble(value == null ? null : value.trim());
		}
		catch (NumberFormatException | NullPointerException ex)
		{
			throw new FormatException("Value is not a real number");
		}
	}

	public double getValue()
	{
		return this.value;
	}

	public void setValue(double value)
	{
		this.value = value;
	}

	@Override
	public String toXmpString()
	{
		return Double.toString(this.value);
	}
}
