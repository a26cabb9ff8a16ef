/*
 * Converts between the separator names "collapsing" and "separating" and integer codes, using one
 * NameIndexTable built in a static block.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SeparatorTypeMap {
    private static final NameIndexTable map;

    static {
        map = new NameIndexTable(1, new String[] {"collapsing", "separating"});
    }

    /**
     * A string the table lacks gives 0; otherwise the result is the table's index.
     */
    public static int parseSeparatorType(String value) {
        if (map.contains(value)){
            return map.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String formatSeparatorType(int value) {
        return map.nameAt(value);
    }
}
