package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.e0.kq;

// <summary>
// Error bar type.
// </summary>
public class ErrorBarType2
{
	private static final kq typeNames = new kq(1, new String[]
	{ "p_ve", "m_ve" });

	// <summary>
	// Parses errorBarType value.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseErrorBarType(String value)
	{
		// An unrecognised error bar type parses to 0 instead of raising an error.
		return typeNames.ky(value) ? typeNames.w9(value) : 0;
	}

	// <summary>
	// Formats errorBarType value.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatErrorBarType(int value)
	{
		return typeNames.w9(value);
	}
}
