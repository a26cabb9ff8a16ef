/*
 * Record object with no fields of its own, created with object type 61.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class MediaBox extends ObjectBase
{

	public MediaBox()
	{
		super(61);
	}
}
