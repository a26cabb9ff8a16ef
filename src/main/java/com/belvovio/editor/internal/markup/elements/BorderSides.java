/*
 * Converts border side names such as left or all to integer codes and back, with fromName
 * returning 0 for any name absent from the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BorderSides
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]{
		"none",
		"left",
		"right",
		"all"});

	public static int fromName(String name)
	{
		return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
