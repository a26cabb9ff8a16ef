/*
 * Maps the eight direction codes ld, lu, rd, ru, l, u, d and r to table positions and back through
 * one NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DirectionCodes
{
	private static final NameIndexTable CODES = new NameIndexTable(new String[]{"ld", "lu", "rd", "ru", "l", "u", "d", "r"});

	/**
	 * There is no contains check here, so an unknown string gives whatever indexOf returns for a
	 * missing name.
	 */
	public static int parseDirection(String value)
	{
		return CODES.indexOf(value);
	}

	public static String formatDirection(int code)
	{
		return CODES.nameAt(code);
	}
}
