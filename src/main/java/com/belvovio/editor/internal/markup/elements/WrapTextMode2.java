package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps wrap text mode names to integer constants and back.
 */
public class WrapTextMode2
{
    private static final NameIndexTable mapping = new NameIndexTable(1, new String[] {"full", "outside"});

    /// <summary>
    /// Parses string value to WrapTextMode constant.
    /// </summary>
    /// <param name="value">String value to parse.</param>
    /// <returns>Parsed wrap text mode value.</returns>
    public static int parse(String value)
    {
        // A name absent from the table yields 0 rather than an exception.
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // unknown name
    }

    /// <summary>
    /// Converts WrapTextMode value to string.
    /// </summary>
    /// <param name="index">WrapTextMode value.</param>
    /// <returns>String representation of given value.</returns>
    public static String format(int index)
    {
        return mapping.nameAt(index);
    }
}
