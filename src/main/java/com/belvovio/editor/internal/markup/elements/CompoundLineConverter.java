/*
 * Converts compound-line names ("single", "double", "triple") to integer codes and back through
 * one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CompoundLineConverter
{
	public static int parse(String value)
	{
		// A value not in the table, such as "quadruple", parses to 0 rather than failing.
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return names.nameAt(value);
	}

	private static final NameIndexTable names = new NameIndexTable(1, new String[]{"single", "double", "triple"});
}
