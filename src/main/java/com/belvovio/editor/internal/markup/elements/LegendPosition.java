/*
 * Converts the legend position codes b, l, r, t and tr to integers and back. parse has no contains
 * check, so an unknown string yields whatever indexOf reports for it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Legend position values.
/// </summary>
public class LegendPosition
{
	private static final NameIndexTable names = new NameIndexTable(new String[]
	{
		"b",
		"l",
		"r",
		"t",
		"tr",
	});

	public static int parse(String value)
	{
		return names.indexOf(value);
	}

	public static String format(int mode)
	{
		return names.nameAt(mode);
	}
}
