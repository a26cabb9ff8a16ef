package com.belvovio.editor.internal.c.a.pd.internal.valuetypes;

import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

/**
 * An XMP value that is written exactly as given, with no escaping.
 */
public final class RawValue extends XmpObjectBase
{
	private final String value;

	public RawValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return this.value;
	}

	@Override
	public String toXmpString()
	{
		return this.value;
	}
}
