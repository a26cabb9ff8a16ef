/*
 * Record object with no fields of its own, created with object type 59.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class PaletteEntry extends ObjectBase
{

	public PaletteEntry()
	{
		super(59);
	}
}
