/*
 * Form feed control character (code 12) that calls the composer's formFeed when applied; toString
 * and getText both give the raw character, and its length is always zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Form feed character code.
 */
public class FormFeed extends ControlCharacter
{
	public static final String TEXT = new String(new char[]{(char)12});

	@Override
	public void apply(PclComposer2 composer)
	{
		composer.formFeed();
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
