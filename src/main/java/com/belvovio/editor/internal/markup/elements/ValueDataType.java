/*
 * Maps eight value type names, from boolean through base64Binary, to integer codes and back with
 * one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ValueDataType
{
    private static final NameIndexTable table = new NameIndexTable(1, new String[] { "boolean",  "short", "int", "long", "double", "string", "datetime", "base64Binary" });

    /**
     * A string outside the table parses to 0 instead of failing.
     */
    public static int parse(String s) { return table.contains(s) ? table.indexOf(s) : 0; }

    public static String format(int v) { return table.nameAt(v); }
}
