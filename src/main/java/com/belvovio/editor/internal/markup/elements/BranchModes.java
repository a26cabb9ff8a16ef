/*
 * Converts branch mode names to integer codes and back through a shared name table; a name the
 * table lacks parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BranchModes
{
	private static final NameIndexTable modes = new NameIndexTable(1, new String[] {"none", "one", "branch"});
	
	public static int parseBranchMode(final String value)
	{
		return modes.contains(value) ? modes.indexOf(value) : 0;
	}
	
	public static String formatBranchMode(final int value)
	{
		return modes.nameAt(value);
	}
}
