/*
 * Converts the axis names "col" and "row" to integer codes and back through a name table built
 * with a leading argument of 1. parseAxis returns 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableAxis
{
    private static final NameIndexTable modeTable = new NameIndexTable(
            1,
            new String[]{"col", "row"});

    public static int parseAxis(String value)
    {
        // contains is checked first, so an unknown name returns 0 rather than whatever indexOf
        // gives for a miss.
        return modeTable.contains(value) ? modeTable.indexOf(value) : 0;
    }

    public static String formatAxis(int id)
    {
        return modeTable.nameAt(id);
    }
}
