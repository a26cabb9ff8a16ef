/*
 * Backspace control character (code 8): applying it calls the composer's backspace, it prints as
 * <BS>, and it adds no length to the text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Backspace code.
 */
public class Backspace extends ControlCharacter
{
	public static final String TEXT = new String(new char[]{(char)8});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.backspace();
	}

	@Override
	public String toString()
	{
		return "<BS>";
	}

	@Override
	public int length(String allText)
	{
		return 0;
	}

	@Override
	public String getText()
	{
		return TEXT;
	}
}
