package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// Defines the text alignment values.
/// </summary>
public class TextAlignment {

    /// <summary>
    /// Parses the alignment attribute value by string.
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
    /// Converts the alignment value to a string.
    /// </summary>
    /// <param name="val">
    /// Alignment attribute value.
    /// </param>
    /// <returns>
    /// String-presentation of the alignment value.
    /// </returns>
    public static String format(int val) {
        return values.nameAt(val);
    }

    /**
     * The order of these names fixes the parsed values; reordering them changes what stored values
     * mean.
     */
    private static final NameIndexTable values =
            new NameIndexTable(1, new String[]{"left", "center", "right", "justify"});
}
