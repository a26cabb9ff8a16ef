/*
 * Maps error-bar type names such as "variance" or "constant" to indexes in one shared table, and
 * maps indexes back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ErrorBarType
{
	private static final NameIndexTable ERROR_BAR_TYPES = new NameIndexTable(1, new String[]{"none", "variance", "standard-deviation", "percentage", "error-margin", "constant"});

	public static int parseErrorBarType(String value)
	{
		// A name not in the table parses as 0 instead of failing.
		return ERROR_BAR_TYPES.contains(value) ? ERROR_BAR_TYPES.indexOf(value) : 0;
	}

	public static String formatErrorBarType(int value)
	{
		return ERROR_BAR_TYPES.nameAt(value);
	}
}
