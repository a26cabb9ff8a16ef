/*
 * Converts pen state names to int codes and back through one shared name table; parse returns 0
 * for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps pen state names to their indices.
 * 
 */
public class PenStates
{
	private static final NameIndexTable NAMES = new NameIndexTable(1, new String[]{"penDown", "penUp",
			"indeterminate"});

	public static int parse(String value)
	{
		if (PenStates.NAMES.contains(value))
		{
			return PenStates.NAMES.indexOf(value);
		}
		return 0;
	}

	public static java.lang.String format(int value)
	{
		return PenStates.NAMES.nameAt(value);
	}
}
