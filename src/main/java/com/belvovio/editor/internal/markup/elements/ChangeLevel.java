package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * <p>
 * ChangeLevel class.</p>
 */
public class ChangeLevel
{
	/**
	 * Maps constant values to OOXML names.
	 */
	private static final NameIndexTable changeLevelNames = new NameIndexTable(
        1,
        new String[]{
        "none",
        "major",
        "minor"});


	/**
	 * Converts an 'ST_ChangeLevel' value to its corresponding enumeration
	 + value.
	 + @param value	The value to parse.
	 + @return	The matching value, or 0 if the name is unknown.
	 */
	public static int parseChangeLevel(String value)
	{
		// Unknown names return 0. Parse and format share one table, so reordering the names
		// changes every stored constant.
		if (!changeLevelNames.contains(value))
			return 0;

		return changeLevelNames.indexOf(value);
	}


	/**
	 * Converts a 'ST_ChangeLevel' constant to an OOXML name.
	 + @param value	The value to format.
	 + @return	A {@linkplain String} object.
	 */
	public static String formatChangeLevel(int value)
	{
		return changeLevelNames.nameAt(value);
	}
}
