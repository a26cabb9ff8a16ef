/*
 * Converts the dash style names none, dash and solid to integer codes and back; fromName returns 0
 * for any unlisted name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LineDashStyle
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]{
		"none",
		"dash",
		"solid"});

	public static int fromName(String name)
	{
		return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
