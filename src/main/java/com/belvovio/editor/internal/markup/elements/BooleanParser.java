/*
 * Maps the six listed spellings to integer codes through a shared NameIndexTable and back; any
 * string not in the table parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanParser
{
	public static int parseBoolean(String value)
	{
		return (lookup.contains(value)) ? lookup.indexOf(value) : 0;
	}

	public static String formatBoolean(int value)
	{
		return lookup.nameAt(value);
	}

	private static final NameIndexTable lookup = new NameIndexTable(1,
		new String[]{"true", "false", "on", "off", "0", "1"});
}
