package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// <summary>
// Build type.
// </summary>
public class BuildType
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]
	{ "allAtOnce", "p", "cust", "whole" });

	// <summary>
	// Parses buildType value.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseBuildType(String value)
	{
		// An unrecognised build type parses to 0 instead of raising an error.
		return typeNames.contains(value) ? typeNames.indexOf(value) : 0;
	}

	// <summary>
	// Formats buildType value.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatBuildType(int value)
	{
		return typeNames.nameAt(value);
	}
}
