/*
 * Shift out control character (code 14): apply calls the composer's shiftOut, toString gives <SO>
 * for readable output, and length is zero whatever text is passed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Shift out control character.
 */
public class ShiftOut extends ControlCharacter
{
	public static final String TEXT = new String(new char[]{(char)14});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.shiftOut();
	}
	
	@Override
	public String toString()
	{
		return "<SO>";
	}

	@Override
	public int length(String s)
	{
		return 0;
	}

	@Override
	public String getText()
	{
		return TEXT;
	}
}
