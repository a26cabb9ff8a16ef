/*
 * Converts strikethrough names to byte codes and back through one shared name table, with parse
 * narrowing the table's index to a byte.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Strikethrough formatting values.
 * 
 */
public class StrikeTypes
{
	// region Methods
	public static byte parse(String value)
	{
		return (byte) NAMES.indexOf(value);
	}

	public static String format(byte value)
	{
		return NAMES.nameAt(value);
	}
	// endregion

	// region Fields
	private static final NameIndexTable NAMES = new NameIndexTable(new String[]{"noStrike", "sngStrike", "dblStrike"});
	// endregion
}
