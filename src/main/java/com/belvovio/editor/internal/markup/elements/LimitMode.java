package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Limit mode.
/// </summary>
public class LimitMode {
    /**
     * A name's position in this list decides its code, so reordering the names changes parsed and
     * formatted values.
     */
    private static final NameIndexTable modes = new NameIndexTable(1, new String[]{
            "ignore",
            "atMost",
            "atLeast"
    });

    /// <summary>
    /// Parses a limit mode value.
    /// </summary>
    /// <param name="value">The value string.</param>
    /// <returns>The value.</returns>
    public static int parseMode(String value) {
        // Names not in the table parse to 0.
        if (modes.contains(value)) {
            return modes.getIndex(value);
        }

        return 0;
    }

    /// <summary>
    /// Formats a limit mode value.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <returns>The string.</returns>
    public static String formatMode(int value) {
        return modes.getName(value);
    }
}
