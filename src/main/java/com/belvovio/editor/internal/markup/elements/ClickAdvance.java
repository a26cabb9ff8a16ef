/*
 * Converts click advance names to byte codes and back through one name table. parseClickMode
 * narrows the table's int result to a byte, and formatClickMode passes the byte back to the table
 * for the reverse lookup.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/// <summary>
/// ClickAdvance. Values describing the click advance style.
/// </summary>
public class ClickAdvance
{
    private static final NameIndexTable clickModes = new NameIndexTable(
            new String[]{"sameClick", "lastClick", "nextClick"});

    public static byte parseClickMode(String value)
    {
        return (byte) clickModes.indexOf(value);
    }

    public static String formatClickMode(byte id)
    {
        return clickModes.nameAt(id);
    }
}
