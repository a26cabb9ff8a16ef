package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The math vertical alignment names (m:baseJc m:val), in schema order from 1.
 */
public class VerticalAlignment2
{
	private static final NameIndexTable ALIGNMENTS = new NameIndexTable(1, new String[] { "inline", "top", "center", "bottom", "inside", "outside" });

	public static int parseAlignment(String value)
	{
		// Names missing from the table map to 0, like the other base-1 tables.
		return ALIGNMENTS.contains(value) ? ALIGNMENTS.indexOf(value) : 0;
	}

	public static String formatAlignment(int value)
	{
		return ALIGNMENTS.nameAt(value);
	}
}
