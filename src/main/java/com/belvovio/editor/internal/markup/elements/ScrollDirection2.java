package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps scroll direction names to integer constants and back.
 */
public class ScrollDirection2
{
    private static final NameIndexTable mapping = new NameIndexTable(1, new String[] {"from-top", "from-bottom"});

    /// <summary>
    /// Parses string value to scroll direction constant.
    /// </summary>
    /// <param name="value">String value to parse.</param>
    /// <returns>Parsed scroll direction value.</returns>
    public static int parse(String value)
    {
        // A name absent from the table yields 0 rather than an exception.
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // unknown name
    }

    /// <summary>
    /// Converts scroll direction value to string.
    /// </summary>
    /// <param name="index">Scroll direction value.</param>
    /// <returns>String representation of given value.</returns>
    public static String format(int index)
    {
        return mapping.nameAt(index);
    }
}
