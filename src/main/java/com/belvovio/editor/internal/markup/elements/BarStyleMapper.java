/*
 * Converts between bar style names and integer codes through one shared name table; parse maps any
 * name missing from the table to 0, and format does the reverse lookup.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BarStyleMapper
{
    private final static NameIndexTable barStyles;

    static {
        barStyles = new NameIndexTable(1, new String[] { "bar", "skw", "lin", "noBar" });
    }

    public static int parse(String name)
    {
        if (barStyles.contains(name))
            return barStyles.indexOf(name);
        return 0;
    }

    public static String format(int value)
    {
        return barStyles.nameAt(value);
    }
}
