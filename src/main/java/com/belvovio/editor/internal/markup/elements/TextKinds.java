/*
 * Maps the names value, unit and gap to integer codes and back; parse returns 0 for an unknown
 * name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TextKinds
{
	public static int parse(String value)
	{
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}
	
	public static String format(int value)
	{
		return NAMES.nameAt(value);
	}
	
	private static final NameIndexTable NAMES = new NameIndexTable(1, new String[]{
		"value",
		"unit",
		"gap"
	});
}
