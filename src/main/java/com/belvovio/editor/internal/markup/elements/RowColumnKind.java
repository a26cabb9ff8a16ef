/*
 * Maps the four names none, row, column and both to integer codes and back through one shared
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RowColumnKind
{
    private static final NameIndexTable table = new NameIndexTable(1, new String[] { "none",  "row", "column", "both" });

    /**
     * A string not in the table parses to 0 instead of failing.
     */
    public static int parse(String s) { return table.contains(s) ? table.indexOf(s) : 0; }

    public static String format(int v) { return table.nameAt(v); }
}
