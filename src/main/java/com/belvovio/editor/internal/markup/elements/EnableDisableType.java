/*
 * Converts between the names enable and disable and their NameIndexTable numbers; parse returns 0
 * for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class EnableDisableType
{
    private static final NameIndexTable values = new NameIndexTable(1, new String[] { "enable", "disable" });

    public static int parse(String str)
    {
        return values.contains(str) ? values.indexOf(str) : 0;
    }

    public static String format(int value)
    {
        return values.nameAt(value);
    }
}
