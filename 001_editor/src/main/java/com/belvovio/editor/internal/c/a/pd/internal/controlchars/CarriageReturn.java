/*
 * Carriage return control character with code 13: applying it calls the composer's carriageReturn,
 * and toString and getText both return the raw one-character string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Carriage return character code.
 */
public class CarriageReturn extends ControlCharacter
{
	public final static int CODE = 13;
	
	public static final String TEXT = new String(new char[]{(char)CODE});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.carriageReturn();
	}
	
	@Override
	public String toString()
	{
		return TEXT;
	}

	@Override
	public int length(String s)
	{
		// Counts as zero length whatever text is passed.
		return 0;
	}

	@Override
	public String getText()
	{
		return TEXT;
	}
}
