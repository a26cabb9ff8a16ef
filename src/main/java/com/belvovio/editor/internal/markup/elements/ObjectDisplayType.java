/*
 * Maps display-type names to indexes in a fixed NameIndexTable and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ObjectDisplayType
{
	private static final NameIndexTable displayTypes = new NameIndexTable(
		1,
		new String[]
		{
			"none",
			"normal",
			"data",
			"all",
			"origin",
			"button",
			"topRight"
		}
	);

	public static int parseValue(String value)
	{
		// Any name not in the table parses to 0 instead of failing.
		return displayTypes.contains(value)
			? displayTypes.indexOf(value)
			: 0;
	}

	public static String formatValue(int index)
	{
		return displayTypes.nameAt(index);
	}
}
