/*
 * Tab character with code 9: applying it calls the composer's tab, toString and getText give the
 * raw character, and length is zero whatever text is passed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Tab move character code.
 */
public class Tab extends ControlCharacter
{
	public final static int CODE = 9;
	
	public static final String TEXT = new String(new char[]{(char)CODE});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.tab();
	}
	
	@Override
	public String toString()
	{
		return TEXT;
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
