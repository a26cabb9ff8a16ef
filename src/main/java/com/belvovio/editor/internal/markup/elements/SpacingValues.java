/*
 * Maps spacing names to table indices and back, giving 0 for unknown names; "0" is itself a name
 * here, so parsing it yields its table index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SpacingValues
{
	private static final NameIndexTable VALUES = 
		new NameIndexTable(
			1, new String[] {"auto", "0"}
		);
	
	public static int parseSpacing(String value)
	{
		return (VALUES.contains(value)) ? VALUES.indexOf(value) : (0);
	}
	
	public static String formatSpacing(int value)
	{
		return VALUES.nameAt(value);
	}
}
