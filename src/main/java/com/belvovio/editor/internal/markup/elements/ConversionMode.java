/*
 * Maps four conversion mode names to integers and back through a shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConversionMode
{
	private static final NameIndexTable MODE_NAMES = new NameIndexTable(1, new String[]{"halfwidthKatakana",
                "fullwidthKatakana",
                "Hiragana",
                "noConversion"});

	/**
	 * Returns 0 for unknown mode names.
	 */
	public static int parseMode(String mode)
	{
		// contains is checked first, so a name outside the table yields 0 rather than whatever
		// indexOf returns for it.
		return MODE_NAMES.contains(mode) ? MODE_NAMES.indexOf(mode) : 0;
	}

	public static String formatMode(int value)
	{
        return MODE_NAMES.nameAt(value);
	}
}
