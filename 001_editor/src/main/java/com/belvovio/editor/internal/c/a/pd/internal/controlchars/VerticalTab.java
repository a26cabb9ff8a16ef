/*
 * Vertical tab control character (code 11) that prints as <VT> and reports zero length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Vertical tab operator.
 */
public class VerticalTab extends ControlCharacter
{
	public static final String TEXT = new String(new char[]{(char)11});
	
	/**
	 * The body is empty, so applying a vertical tab leaves the composer's state unchanged.
	 */
	@Override
	public void apply(PclComposer2 composer)
	{
	}
	
	@Override
	public String toString()
	{
		return "<VT>";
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
