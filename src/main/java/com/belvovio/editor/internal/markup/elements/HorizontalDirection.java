package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Represents horizontal text direction.
/// </summary>
public class HorizontalDirection
{
    /**
     * Table order fixes the integer for each name, and parse and format both rely on it, so
     * reordering or inserting entries changes the stored values.
     */
    private static final NameIndexTable mapping = 
        new NameIndexTable(1,
            new String[] { "right", "left" });

    /// <summary>
    /// Parses string value to <see cref="HorizontalDirection" /> constant.
    /// </summary>
    /// <param name="value">String value to parse.</param>
    /// <returns>Parsed <see cref="HorizontalDirection" /> value.</returns>
    public static int parse(String value)
    {
        // A name absent from the table yields 0 rather than an exception.
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // unknown name
    }

    /// <summary>
    /// Converts <see cref="HorizontalDirection" /> value to string.
    /// </summary>
    /// <param name="index"><see cref="HorizontalDirection" /> value.</param>
    /// <returns>String representation of given value.</returns>
    public static String format(int index)
    {
        return mapping.nameAt(index);
    }
}
