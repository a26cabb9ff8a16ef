package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps rectangle alignment values to their string names.
 */
public class PositionMapping
{
    public static final NameIndexTable positionNames = new NameIndexTable(new String[]{
        "tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"
    });


    /**
     * Parses a text position.
     */
    public static byte parsePosition(String text)
    {
        // Names are narrowed to byte, and nine names give indexes 0 to 8. This method does not
        // check for a name missing from the table.
        return (byte) positionNames.indexOf(text);
    }

    /**
     * Converts a text position to its string form.
     */
    public static String formatPosition(byte value)
    {
        return positionNames.nameAt(value );
    }
}
