package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class WhitespaceModeMap
{
    private static final NameIndexTable modeNames = new NameIndexTable(
        1, new String[]{"continuous", "skip-white-space"}
    );


    /** Parses a whitespace mode. */
    public static int parseMode(String value)
    {
        // Names not in the table give 0 rather than whatever indexOf returns on a miss.
        return modeNames.contains(value ) ? modeNames.indexOf(value ) : 0;
    }

    /** Converts a whitespace mode to its string form. */
    public static String formatMode(int value )
    {
        return modeNames.nameAt(value);
    }
}
