/*
 * Maps the eight number-format names, from none through custom, to codes and back. Parsing checks
 * contains first, so an unknown name gives 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NumberFormatCodes
{
	private static final NameIndexTable CODES = new NameIndexTable(1,
			new String[]{"none", "whole", "decimal", "list", "date", "time", "textLength", "custom"});

	public static int parseNumberFormat(String value)
	{
		return CODES.contains(value) ? CODES.indexOf(value) : 0;
	}

	public static String formatNumberFormat(int code)
	{
		return CODES.nameAt(code);
	}
}
