package com.belvovio.editor.internal.c.a.w.ref;

/**
 * The long is stored unchanged; only toString turns it into a size (width in the low, height in the high 32 bits).
 */
public class RefSize
{
	private long value;

	public RefSize(long value)
	{
		this.value = value;
	}

	public long get()
	{
		return value;
	}

	public long set(long value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return "{Width=" + (int) value + ", Height=" + (int) (value >> 32) + "}";
	}
}
