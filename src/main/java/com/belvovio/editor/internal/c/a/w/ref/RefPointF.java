package com.belvovio.editor.internal.c.a.w.ref;

import com.belvovio.editor.internal.support.internal.PointFactory;

/**
 * A by-reference slot for a packed float point (x in the low, y in the high 32 bits, as PointFactory packs it).
 */
public class RefPointF
{
	private long value;

	public RefPointF(long value)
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
		return "{X=" + Float.intBitsToFloat((int) value) + ", Y=" + PointFactory.getY(value) + "}";
	}
}
