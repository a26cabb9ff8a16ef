package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Maps the min/max ordering names to values.
/// </summary>
public class MinMaxType {

    /// <summary>
    /// Parses min/max value.
    /// </summary>
    /// <param name="str">
    /// Source string.
    /// </param>
    /// <returns>
    /// Returns a value from the <see cref="NameIndexTable"/> or the default value 0, if string
    /// wasn't found.
    /// </returns>
    public static int parse(String str) {
        // contains is checked before indexOf, so an unrecognised name yields 0 rather than
        // whatever indexOf reports for a missing entry.
        return values.contains(str) ? values.indexOf(str) : 0;
    }

    /// <summary>
    /// Converts min/max value to string.
    /// </summary>
    /// <param name="val">
    /// The min/max value.
    /// </param>
    /// <returns>
    /// Returns a string value from the <see cref="NameIndexTable"/>.
    /// </returns>
    public static String format(int val) {
        return values.nameAt(val);
    }

    /**
     * The order of the two names fixes the values that parse returns and format expects.
     */
    private static final NameIndexTable values = new NameIndexTable(1, new String[]{"maxMin", "minMax"});
};
