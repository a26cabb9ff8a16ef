/*
 * Converts between display mode names and their int codes via a NameIndexTable; an unknown name
 * parses to 0 rather than raising an error, and formatDisplayMode looks the code back up in the
 * same table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableApplyMode
{
    public static int parseDisplayMode(String value)
    {
        return DISPLAY_MODES.contains(value) ? DISPLAY_MODES.indexOf(value) : 0;
    }

    public static String formatDisplayMode(int index)
    {
        return DISPLAY_MODES.nameAt(index);
    }

    private static final NameIndexTable DISPLAY_MODES = new NameIndexTable
            (
                    1,
                    new String[]{
                    "none",
                    "row",
                    "column",
                    "both"
                    }
            );
}
