/*
 * An OutOfMemoryException subtype that also carries a numeric limit, set by its constructor and
 * returned by getLimit. The field's initial 1 is always overwritten because the only constructor
 * assigns it.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmperrors;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

public class XmpLimitException extends OutOfMemoryException
{
	private long limit = 1;

	public XmpLimitException(String message, long limit)
	{
		super(message);
		this.limit = limit;
	}

	/** Returns the limit given to the constructor. */
	public final long getLimit()
	{
		return limit;
	}
}
