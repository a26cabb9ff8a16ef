/*
 * Converts between seven layout names and their NameIndexTable numbers; parse falls back to 0 for
 * an unknown name, and format returns whatever nameAt gives.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SmartArtLayoutType
{
    private static final NameIndexTable values = new NameIndexTable(1, new String[] { "canvas", "orgchart", "radial", "cycle", "stacked", "venn", "bullseye" });

    public static int parse(String str)
    {
        return values.contains(str) ? values.indexOf(str) : 0;
    }

    public static String format(int value)
    {
        return values.nameAt(value);
    }
}
