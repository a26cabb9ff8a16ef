/*
 * Converts fill-mode names ("remove", "freeze", "hold", "auto", "default", "transition") to
 * integer codes and back through one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FillModeConverter
{
	public static int parse(String value)
	{
		// A value missing from the table, such as "none", parses to 0 instead of failing.
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return names.nameAt(value);
	}

	private static final NameIndexTable names = new NameIndexTable(1, new String[]{"remove", "freeze", "hold", "auto", "default", "transition"});
}
