package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Specifies the window state of an application window.
/// </summary>
public class WindowState
{
    /**
     * Table order fixes the integer for each state, so reordering the names changes the stored
     * values.
     */
    private static final NameIndexTable mapping = 
        new NameIndexTable(1,
            new String[] { "minimized", "restored", "maximized" });

    /// <summary>
    /// Parses string value to <see cref="WindowState" /> constant.
    /// </summary>
    /// <param name="value">String value to parse.</param>
    /// <returns>Parsed <see cref="WindowState" /> value.</returns>
    public static int parse(String value)
    {
        // Names outside the table yield 0 rather than an exception.
        return mapping.contains(value) ? mapping.indexOf(value) : 0; // special value
    }

    /// <summary>
    /// Converts <see cref="WindowState" /> value to string.
    /// </summary>
    /// <param name="index"><see cref="WindowState" /> value.</param>
    /// <returns>String representation of given value.</returns>
    public static String format(int index)
    {
        return mapping.nameAt(index);
    }
}
