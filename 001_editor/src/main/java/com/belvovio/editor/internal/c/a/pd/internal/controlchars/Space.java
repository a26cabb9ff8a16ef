/*
 * Space character (code 32) modelled as a line command rather than a control character: applying
 * it calls the composer's space, toString and getText give the raw character, and length is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.cursor.PclLineCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Space character code.
 */
public class Space extends PclLineCommand
{
	public final static int CODE = 32; 
	
	public static final String TEXT = new String(new char[]{(char)CODE});
	
	@Override
	public void apply(PclComposer2 composer)
	{
		composer.space();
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
