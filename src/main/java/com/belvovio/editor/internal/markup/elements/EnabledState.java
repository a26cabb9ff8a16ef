package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Maps the enabled/disabled state names to values.
/// </summary>
public class EnabledState {

    /// <summary>
    /// Parses enabled state attribute value by string.
    /// </summary>
    /// <param name="str">
    /// Source string.
    /// </param>
    /// <returns>
    /// Returns a value from the <see cref="NameIndexTable"/> or the default value 0, if string
    /// wasn't found.
    /// </returns>
    public static int parse(String str) {
        // contains is checked first, so any name outside the table maps to 0 instead of reaching
        // indexOf.
        return values.contains(str) ? values.indexOf(str) : 0;
    }

    /// <summary>
    /// Converts enabled state value to a string.
    /// </summary>
    /// <param name="val">
    /// The enabled state value.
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
    private static final NameIndexTable values = new NameIndexTable(1, new String[]{"enabled", "disabled"});
}
