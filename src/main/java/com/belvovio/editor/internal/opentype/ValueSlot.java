/*
 * Mutable holder of an object and two integers. primary starts at Integer.MIN_VALUE and secondary
 * at zero until they are set.
 */
package com.belvovio.editor.internal.opentype;

class ValueSlot
{
	public ValueSlot()
	{
		primary = Integer.MIN_VALUE;
	}

	private Object value;

	public final Object getValue()
	{
		return value;
	}

	public final void setValue(Object value)
	{
		this.value = value;
	}

	private int primary;

	public final int getPrimary()
	{
		return primary;
	}

	public final void setPrimary(int value)
	{
		primary = value;
	}
	private int secondary;

	public final int getSecondary()
	{
		return secondary;
	}

	public final void setSecondary(int value)
	{
		secondary = value;
	}
}
