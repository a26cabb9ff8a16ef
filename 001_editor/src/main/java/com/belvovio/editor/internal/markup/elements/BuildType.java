package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.e0.kq;

// <summary>
// Build type.
// </summary>
public class BuildType
{
	private static final kq typeNames = new kq(1, new String[]
	{ "allAtOnce", "p", "cust", "whole" });

	// <summary>
	// Parses buildType value.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseBuildType(String value)
	{
		// An unrecognised build type parses to 0 instead of raising an error.
		return typeNames.ky(value) ? typeNames.w9(value) : 0;
	}

	// <summary>
	// Formats buildType value.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatBuildType(int value)
	{
		return typeNames.w9(value);
	}
}
