/*
 * Converts repeat mode names to int codes and back, with parse returning 0 for any name the table
 * does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class RepeatMode {
    private static final NameIndexTable VALUES = new NameIndexTable(1, new String[]{"no-repeat","repeat","stretch"});

    public static int parse(String str)
    {
        return VALUES.contains(str) ? VALUES.indexOf(str) : 0;
    }

    public static String format(int value)
    {
        return VALUES.nameAt(value);
    }

}
