package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// Specifies a font family.
public class FontFamily
{
	/**
	 * Table order fixes the integer for each family, and parse and format both rely on it.
	 */
	private static final NameIndexTable mapping =
			new NameIndexTable(1, new String[]{"roman",
        "swiss",
        "modern",
        "decorative",
        "script",
        "system"});


    /// Parses string value to <see cref="FontFamily"/> constant.
    /// <param name="value">String value to parse.</param>
    /// Parsed <see cref="FontFamily"/> value or default.
    public static int parse(String value)
    {
        // Names outside the table yield 0 rather than an exception.
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // special value
    }

    /// Converts <see cref="FontFamily"/> value to string.
    /// <param name="index"><see cref="FontFamily"/> value.</param>
    /// String representation of given value.
    public static String format(int index)
    {
        return mapping.nameAt(index);
    }
}
