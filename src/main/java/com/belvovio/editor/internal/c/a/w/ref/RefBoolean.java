package com.belvovio.editor.internal.c.a.w.ref;

/**
 * Boolean holder for out/ref parameters; set returns the stored value so the assignment can be
 * chained.
 */
public class RefBoolean
{
	private boolean value;

	public RefBoolean(boolean value)
	{
		this.value = value;
	}

	public boolean get()
	{
		return value;
	}

	public boolean set(boolean value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return Boolean.toString(value);
	}
}
