/*
 * A record with no fields of its own, built without a header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class EndPathRecord extends ObjectBase
{

	public EndPathRecord()
	{
		super(60);
	}
}
