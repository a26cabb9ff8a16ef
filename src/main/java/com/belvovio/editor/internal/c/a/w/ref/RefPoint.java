/*
 * Holds a point packed into a long and stores it unchanged; only toString unpacks it, through
 * MapUtil.toPoint.
 */
package com.belvovio.editor.internal.c.a.w.ref;

import com.belvovio.editor.internal.support.internal.MapUtil;

public class RefPoint
{
	private long value;

	public RefPoint(long value)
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
		return MapUtil.toPoint(value).toString();
	}
}
