/*
 * A mutable holder for a long key and two ValueRecord references. The constructor passes each
 * value through its setter unchecked, so nulls are kept as given and the objects are shared rather
 * than copied.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class DirectoryRecord
{
	private long pairKey;

	public final long getPairKey()
	{
		return pairKey;
	}

	public final void setPairKey(long value)
	{
		pairKey = value;
	}

	private ValueRecord firstValue;

	public final ValueRecord getFirstValue()
	{
		return firstValue;
	}

	public final void setFirstValue(ValueRecord value)
	{
		firstValue = value;
	}

	private ValueRecord secondValue;

	public final ValueRecord getSecondValue()
	{
		return secondValue;
	}

	public final void setSecondValue(ValueRecord value)
	{
		secondValue = value;
	}

	public DirectoryRecord(long pairKey, ValueRecord firstValue, ValueRecord secondValue)
	{
		this.setPairKey(pairKey);
		this.setFirstValue(firstValue);
		this.setSecondValue(secondValue);
	}
}
