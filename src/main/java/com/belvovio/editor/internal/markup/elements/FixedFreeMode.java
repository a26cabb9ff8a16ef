package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Converts between the mode names "fixed" and "free" and their codes in MODES.
 */
public class FixedFreeMode
{
	private static final NameIndexTable MODES = new NameIndexTable(1, new String[]{"fixed", "free"});

	/** Parses a mode name.

	 @param value Mode name.
	 @return Parsed mode, or 0 for an unknown name.
	 */
	public static int parseMode(String value)
	{
		return MODES.contains(value) ? MODES.indexOf(value) : 0;
	}

	/** Formats a mode.

	 @param mode Mode.
	 @return Mode name.
	 */
	public static String formatMode(int mode)
	{
		return MODES.nameAt(mode);
	}
}
