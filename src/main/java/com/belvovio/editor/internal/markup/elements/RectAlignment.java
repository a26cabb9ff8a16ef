/*
 * Maps the eight alignment names to integer codes and back; parseAlignment returns 0 for any name
 * not in the table, and formatAlignment looks the code up with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RectAlignment
{
	private static final NameIndexTable ALIGNMENT_NAMES = new NameIndexTable(1, new String[]{"top-left", "top", "top-right", "left", "center", "right", "bottom-left", "bottom-right"});

	public static int parseAlignment(String value)
	{
		return ALIGNMENT_NAMES.contains(value) ? ALIGNMENT_NAMES.indexOf(value) : 0;
	}

	public static String formatAlignment(int value)
	{
		return ALIGNMENT_NAMES.nameAt(value);
	}
}
