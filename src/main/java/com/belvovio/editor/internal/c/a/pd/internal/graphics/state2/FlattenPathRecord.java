/*
 * A record with no fields, built without a header, like EndPathRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class FlattenPathRecord extends ObjectBase
{

	public FlattenPathRecord()
	{
		super(65);
	}
}
