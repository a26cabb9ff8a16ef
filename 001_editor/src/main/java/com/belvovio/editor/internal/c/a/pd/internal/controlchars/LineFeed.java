/*
 * Line feed control character with code 10: applying it calls the composer's lineFeed, toString
 * and getText give the raw character, and length reports zero for any text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * New line character code.
 */
public class LineFeed extends ControlCharacter
{
	public static final int CODE = 10;
	
	public static final String TEXT = new String(new char[]{(char)CODE});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.lineFeed();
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
