/*
 * Converts transition names to and from their indexes in a fixed NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TransitionType
{
	private static final NameIndexTable transitions = new NameIndexTable(
		1,
		new String[]
		{
			"none",
			"fade",
			"move",
			"stripes",
			"open",
			"close",
			"dissolve",
			"wavyline",
			"random",
			"lines",
			"laser",
			"appear",
			"hide",
			"move-short",
			"checkerboard",
			"rotate",
			"stretch"
		}
	);

	public static int parseValue(String value)
	{
		// An unrecognized name yields 0 rather than an exception, so callers cannot tell it apart
		// from any table entry at 0.
		return transitions.contains(value)
			? transitions.indexOf(value)
			: 0;
	}

	public static String formatValue(int index)
	{
		return transitions.nameAt(index);
	}
}
