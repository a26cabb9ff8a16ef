package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Defines the sort method values.
/// </summary>
public class SortMethod {

    /// <summary>
    /// Parses sorting method attribute value.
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
    /// Converts sorting method value to a string.
    /// </summary>
    /// <param name="val">
    /// Sorting method value.
    /// </param>
    /// <returns>
    /// String-presentation of the sorting method value.
    /// </returns>
    public static String format(int val) {
        return values.nameAt(val);
    }

    /**
     * The order of these names fixes the parsed values; reordering them changes what stored values
     * mean.
     */
    private static final NameIndexTable values =
            new NameIndexTable(1, new String[]{"none", "unsorted", "sort-ascending"});
}
