/*
 * Shift in control character (code 15) that calls the composer's shiftIn when applied, prints as
 * <SI> for readable output and adds zero length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class ShiftIn extends ControlCharacter
{
	public static final String TEXT = new String(new char[]{(char)15});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.shiftIn();
	}
	
	@Override
	public String toString()
	{
		return "<SI>";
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
