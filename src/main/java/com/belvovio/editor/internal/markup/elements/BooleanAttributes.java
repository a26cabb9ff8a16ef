/*
 * Converts between the strings "false"/"true" and int codes in both directions, using one shared
 * lookup table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanAttributes
{
    private static final NameIndexTable BOOLEAN_VALUES = new NameIndexTable(1, new String[]{"false", "true"});
    
    public static int parseBoolean(String str)
    {
        // A string missing from the table yields 0 rather than failing.
        return BOOLEAN_VALUES.contains(str) ? BOOLEAN_VALUES.indexOf(str) : 0;
    }
    
    public static String formatBoolean(int v)
    {
        return BOOLEAN_VALUES.nameAt(v);
    }
}
