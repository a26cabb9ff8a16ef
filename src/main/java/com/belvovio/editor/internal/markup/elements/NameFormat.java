/*
 * Converts name, number and number-and-name to integer codes and back. parse checks contains
 * first, so unknown strings give 0, and format maps a code back by its table position.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Name format values; unknown values map to 0.
 */
public class NameFormat
{
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {"name", "number", "number-and-name"});

	public static int parse(String value)
	{
		return names.contains(value) ? names.indexOf(value) : 0;
	}

	public static String format(int mode)
	{
		return names.nameAt(mode);
	}
}
