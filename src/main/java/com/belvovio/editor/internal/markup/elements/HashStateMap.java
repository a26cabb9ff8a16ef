/*
 * Maps the hash state names hash and invalid to integer codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class HashStateMap
{
	private static final NameIndexTable NAMES = new NameIndexTable(1,
			new String[]
			{
				"hash", "invalid"
			});

	public static int parseHashState(String s)
	{
		// Unknown names give 0.
		return NAMES.contains(s) ? NAMES.indexOf(s) : 0;
	}

	public static String formatHashState(int hashState)
	{
		return NAMES.nameAt(hashState);
	}
}
