package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// <summary>
// Vertical alignment.
// </summary>
public class VerticalAlignment5
{
	private static final NameIndexTable alignmentNames = new NameIndexTable(1, new String[]
	{ "top", "middle", "bottom", "justify" });

	// <summary>
	// Parses alignment.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseAlignment(String value)
	{
		// An alignment the guard call rejects parses to 0 instead of raising an error.
		return alignmentNames.contains(value) ? alignmentNames.indexOf(value) : 0;
	}

	// <summary>
	// Formats alignment.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatAlignment(int value)
	{
		return alignmentNames.nameAt(value);
	}
}
