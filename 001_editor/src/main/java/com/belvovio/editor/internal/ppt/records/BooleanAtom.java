/*
 * Record holding one boolean in its first data byte, decoded lazily on the first getValue call and
 * then cached.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class BooleanAtom extends TypedRecord
{
	private Nullable<Boolean> cachedValue;

	public BooleanAtom()
	{
		cachedValue = new Nullable<Boolean>();
		setType(0);
	}

	public BooleanAtom(boolean value)
	{
		cachedValue = new Nullable<Boolean>();
		setType(0);

		setData(new byte[1]);
		getData()[0] = (byte)(value ? 1 : 0);
	}

	public final boolean getValue()
	{
		if (!cachedValue.hasValue())
		{
			decode();
		}
		return cachedValue.getValue();
	}

	@Override
	protected void decode()
	{
		// Any nonzero byte reads as true, so both 1 and 0xFF decode to true.
		cachedValue = new Nullable<java.lang.Boolean>((int)getData()[0] != 0);
	}
}
