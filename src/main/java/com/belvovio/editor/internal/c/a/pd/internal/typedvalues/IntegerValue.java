package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * An XMP Integer value. Text that is not an integer is rejected with ArgumentException, so the
 * schema can store it as plain text instead.
 */
public final class IntegerValue extends XmpObjectBase
{
	private int number;

	public IntegerValue(int number)
	{
		this.number = number;
	}

	public IntegerValue(String value)
	{
		try
		{
			this.number = Integer.parseInt(value == null ? null : value.trim());
		}
		catch (NumberFormatException ex)
		{
			throw new ArgumentException("Value is not an integer", "value");
		}
	}

	public int getNumber()
	{
		return this.number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	@Override
	public String toXmpString()
	{
		return Integer.toString(this.number);
	}
}
