/*
 * Maps tick-mark keywords to integer codes and back; parse returns the table's indexOf result
 * directly, with no contains check or fallback to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TickMarkConverter
{
    private static final NameIndexTable values = new NameIndexTable(
        new String[] { "cross", "in", "none", "out" }
    );

    public static int parse(String tickMark)
    {
        return values.indexOf(tickMark);
    }

    public static String format(int tickMark)
    {
        return values.nameAt(tickMark);
    }
}
