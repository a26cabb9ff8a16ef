/*
 * Maps the names both, minus and plus to indices in a NameIndexTable and back; names missing from
 * the table yield 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SignDisplayMode
{
	public static int indexOfMode(String mode)
	{
		return MODE_NAMES.contains(mode) ? MODE_NAMES.indexOf(mode) : 0;
	}

	public static String modeName(int mode)
	{
		return MODE_NAMES.nameAt(mode);
	}

	private static final NameIndexTable MODE_NAMES = new NameIndexTable(1, new String[] { "both", "minus", "plus" });
}
