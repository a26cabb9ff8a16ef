package com.belvovio.editor.internal.c.a.w.ref;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * The long is stored unchanged; only toString turns it into a size, through ListUtil.toSize.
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
		return ListUtil.toSize(value).toString();
	}
}
