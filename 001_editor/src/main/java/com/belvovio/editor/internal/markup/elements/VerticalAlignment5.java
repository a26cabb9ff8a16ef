package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.e0.kq;

// <summary>
// Vertical alignment.
// </summary>
public class VerticalAlignment5
{
	private static final kq alignmentNames = new kq(1, new String[]
	{ "top", "middle", "bottom", "justify" });

	// <summary>
	// Parses alignment.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseAlignment(String value)
	{
		// An alignment the guard call rejects parses to 0 instead of raising an error.
		return alignmentNames.ky(value) ? alignmentNames.w9(value) : 0;
	}

	// <summary>
	// Formats alignment.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatAlignment(int value)
	{
		return alignmentNames.w9(value);
	}
}
