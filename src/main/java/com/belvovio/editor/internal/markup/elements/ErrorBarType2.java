package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// <summary>
// Error bar type.
// </summary>
public class ErrorBarType2
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]
	{ "p_ve", "m_ve" });

	// <summary>
	// Parses errorBarType value.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseErrorBarType(String value)
	{
		// An unrecognised error bar type parses to 0 instead of raising an error.
		return typeNames.contains(value) ? typeNames.indexOf(value) : 0;
	}

	// <summary>
	// Formats errorBarType value.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatErrorBarType(int value)
	{
		return typeNames.nameAt(value);
	}
}
