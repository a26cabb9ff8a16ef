package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// Maps the replace option name to its index.
public class ReplaceOption
{
	/**
	 * Only "replace" is listed, so every other name parses to 0.
	 */
	private static final NameIndexTable mapping =
			new NameIndexTable(1, new String[]{"replace"});


    /// Parses string value to <see cref="ReplaceOption"/> constant.
    /// <param name="value">String value to parse.</param>
    /// Parsed <see cref="ReplaceOption"/> value or default.
    public static int parse(String value)
    {
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // special value
    }

    /// Converts <see cref="ReplaceOption"/> value to string.
    /// <param name="index"><see cref="ReplaceOption"/> value.</param>
    /// String representation of given value.
    public static String format(int index)
    {
        // The index goes straight to nameAt without any range check here.
        return mapping.nameAt(index);
    }
}
