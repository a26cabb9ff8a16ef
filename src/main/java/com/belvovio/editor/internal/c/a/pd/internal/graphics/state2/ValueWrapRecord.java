package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record whose payload is kept unread; only its header is copied.
 */
public final class ValueWrapRecord extends ObjectBase
{
	public ValueWrapRecord(ObjectBase header)
	{
		super(header);
	}
}
