/*
 * Converts line spacing mode names to integer codes and back through a single static
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// -------------------------------------------------------------------------------------------------
// <summary>
// Maps line spacing mode names to indices and back.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class LineSpacingMode
{

    public static int parseMode(String s)
    {
        // A name the table does not contain yields 0 instead of an error, so parsing never fails
        // on an unrecognized mode.
        return LINE_SPACING_VALUES.contains(s) ? LINE_SPACING_VALUES.indexOf(s) : (0);
    }

    public static String formatMode(int value)
    {
        return LINE_SPACING_VALUES.nameAt(value);
    }

    private static final NameIndexTable LINE_SPACING_VALUES;

    static
    {
        LINE_SPACING_VALUES = new NameIndexTable(1, (new String[] { "fixed", "line-height" }));
    }
}
