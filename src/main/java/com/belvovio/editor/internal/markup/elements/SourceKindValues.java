/*
 * Maps source kind names to table indices and back; parseSourceKind gives 0 for an unknown name,
 * and formatSourceKind gives the table's name for an index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SourceKindValues 
{
	private static final NameIndexTable VALUES = 
		new NameIndexTable(
			1,
			new String[] {
				"data",
				"none",
				"manual",
				"name"
			}
		);
	
	public static int parseSourceKind(String value)
	{
		return (VALUES.contains(value)) ? VALUES.indexOf(value) : (0);
	}
	
	public static String formatSourceKind(int value)
	{
		return VALUES.nameAt(value);
	}
}
