package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * <p>
 * MessageSeverity class.</p>
 */
public class MessageSeverity
{
	/**
	 * Maps constant values to OOXML names.
	 */
	private static final NameIndexTable severityNames = new NameIndexTable(
        1,
        new String[]{
        "stop",
        "warning",
        "information"});


	/**
	 * Converts an 'ST_MessageSeverity' value to its corresponding enumeration
	 + value.
	 + @param value	The value to parse.
	 + @return	The matching value, or 0 if the name is unknown.
	 */
	public static int parseSeverity(String value)
	{
		// Unknown names return 0, the value the javadoc reserves for unknown. Parse and format
		// share one table, so reordering the names changes every stored constant.
		if (!severityNames.contains(value))
			return 0;

		return severityNames.indexOf(value);
	}


	/**
	 * Converts a 'ST_MessageSeverity' constant to an OOXML name.
	 + @param value	The value to format.
	 + @return	A {@linkplain String} object.
	 */
	public static String formatSeverity(int value)
	{
		return severityNames.nameAt(value);
	}
}
