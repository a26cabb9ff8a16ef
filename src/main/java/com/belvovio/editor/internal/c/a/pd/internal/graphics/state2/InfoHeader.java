/*
 * Record object with no fields of its own, created with object type 68.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class InfoHeader extends ObjectBase
{

	public InfoHeader()
	{
		super(68);
	}
}
