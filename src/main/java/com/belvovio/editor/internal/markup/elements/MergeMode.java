package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the merge mode names ("replace", "sum") to their integer values and back.
 */
public class MergeMode
{
    private static final NameIndexTable MODE_NAMES
        = new NameIndexTable(1, new String[] { "replace", "sum" });

    /**
     * Parses the specified string value.
     *
     * @param text A string value to parse.
     * @return The value of the mode, or 0 if the text is not a known mode name.
     */
    public static int parse(final String text)
    {
        // Testing contains first means unknown text never reaches indexOf, so callers always get 0
        // for it.
        return MODE_NAMES.contains(text) ? MODE_NAMES.indexOf(text) : 0;
    }

    /**
     * Converts the specified mode value to its name.
     *
     * @param value The value to convert.
     * @return A string representation of a value.
     */
    public static String toString(int value)
    {
        // What nameAt returns for values not produced by parse, such as 0, is left to
        // NameIndexTable.
        return MODE_NAMES.nameAt(value);
    }
}
