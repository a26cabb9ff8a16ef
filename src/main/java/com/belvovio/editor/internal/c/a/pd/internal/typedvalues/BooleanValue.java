package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * An XMP Boolean value, written as "True" or "False". Other text is rejected with
 * ArgumentException, so the schema can store it as plain text instead.
 */
public final class BooleanValue extends XmpObjectBase
{
	private boolean value;

	public BooleanValue(boolean value)
	{
		this.value = value;
	}

	public BooleanValue(String value)
	{
		String text = value == null ? null : value.trim();
		if ("true".equalsIgnoreCase(text))
		{
			this.value = true;
		}
		else if ("false".equalsIgnoreCase(text))
		{
			this.value = false;
		}
		else
		{
			throw new ArgumentException("Value is not a boolean", "value");
		}
	}

	public boolean getValue()
	{
		return this.value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	@Override
	public String toXmpString()
	{
		return this.value ? "True" : "False";
	}
}
