/*
 * Maps join names to integer codes and back through one table; parseLineJoin returns 0 for any
 * name not in the table instead of asking for its index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LineJoin2
{
	private static final NameIndexTable LINE_JOIN_NAMES = new NameIndexTable(1, new String[]{"miter", "round", "bevel", "middle", "none", "inherit"});

	public static int parseLineJoin(String value)
	{
		return LINE_JOIN_NAMES.contains(value) ? LINE_JOIN_NAMES.indexOf(value) : 0;
	}

	public static String formatLineJoin(int value)
	{
		return LINE_JOIN_NAMES.nameAt(value);
	}
}
