package com.belvovio.editor.internal.c.a.w.ref;

import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * The long is stored unchanged; only toString turns it into a size (width in the low, height in the high 32 bits).
 */
public class RefSizeF
{
	private long value;

	public RefSizeF(long value)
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
		return "{Width=" + Float.intBitsToFloat((int) value) + ", Height=" + UnitConverter.getHeight(value) + "}";
	}
}
