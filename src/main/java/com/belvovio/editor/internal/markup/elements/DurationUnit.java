/*
 * Converts between duration unit names and int codes through one NameIndexTable, with parse and
 * format as inverse lookups.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DurationUnit {
    private static final NameIndexTable UNIT_NAMES = new NameIndexTable(new String[]{"none","days","months","years"});

    public static int parse(String str)
    {
        return UNIT_NAMES.indexOf(str);
    }

    public static String format(int value)
    {
        return UNIT_NAMES.nameAt(value);
    }

}
