package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 Maps the symbolic string constants that define how items are repeated
 ("span", "cycle", "repeat") to their indices and back.
 
*/
public class RepeatMode2 {
    /// <summary>
    /// The symbolic names (and indices) of each possible repeat operation.
    /// </summary>
    private static final NameIndexTable names = new NameIndexTable(1, new String[] {"span", "cycle", "repeat"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /// <summary>
    /// Parses a string as a repeat type.
    /// </summary>
    /// <param name="s">The <see cref="String" /> value to parse.</param>
    /// <returns>
    /// The repeat mode index corresponding to <paramref name="s" />, or 0 if unknown.
    /// </returns>
    public static int parseMode(String s) {
        // Any string not among "span", "cycle" and "repeat" maps to 0 instead of failing.
        return names.contains(s) ? names.indexOf(s) : 0;
    }

    /// <summary>
    /// Formats a repeat mode index as a string.
    /// </summary>
    /// <param name="mode">The repeat mode value to format.</param>
    /// <returns>A <see cref="String" /> corresponding to <paramref name="mode" />.</returns>
    public static String formatMode(int mode) {
        // The name comes directly from the table lookup for mode.
        return names.nameAt(mode);
    }
}
