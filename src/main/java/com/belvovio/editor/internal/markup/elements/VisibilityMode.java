/*
 * Converts the visibility names "visible", "collapse" and "filter" to integer codes and back
 * through a name table built with a leading argument of 1. parseMode returns 0 for any name not in
 * the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VisibilityMode
{
    private static final NameIndexTable modeTable = new NameIndexTable(
            1,
            new String[]{"visible", "collapse", "filter"});

    public static int parseMode(String value)
    {
        // contains is checked first, so an unknown name returns 0 rather than whatever indexOf
        // gives for a miss.
        return modeTable.contains(value) ? modeTable.indexOf(value) : 0;
    }

    public static String formatMode(int id)
    {
        return modeTable.nameAt(id);
    }
}
