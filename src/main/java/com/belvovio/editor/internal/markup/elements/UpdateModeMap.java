/*
 * Converts the update mode names userSet, never and always to integer codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class UpdateModeMap
{
	private static final NameIndexTable NAMES = new NameIndexTable(1,
			new String[]
			{
				"userSet", "never", "always"
			});

	public static int parseUpdateMode(String s)
	{
		// Unrecognised names map to 0.
		return NAMES.contains(s) ? NAMES.indexOf(s) : 0;
	}

	public static String formatUpdateMode(int updateMode)
	{
		return NAMES.nameAt(updateMode);
	}
}
