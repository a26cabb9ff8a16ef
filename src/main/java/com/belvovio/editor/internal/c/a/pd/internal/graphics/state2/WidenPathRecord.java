/*
 * Record with no fields of its own, built through ObjectBase's int constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class WidenPathRecord extends ObjectBase
{

	public WidenPathRecord()
	{
		super(66);
	}
}
