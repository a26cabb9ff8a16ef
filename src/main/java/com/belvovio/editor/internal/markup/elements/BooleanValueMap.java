/*
 * Converts between the boolean spellings "t", "f", "true" and "false" and integer codes, using one
 * NameIndexTable that the static block builds.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BooleanValueMap {
    private static final NameIndexTable map;

    static {
        map = new NameIndexTable(1, new String[] {"t", "f", "true", "false"});
    }

    /**
     * Gives the table's index for a known string, and 0 for any string the table does not contain.
     */
    public static int parseBooleanValue(String value) {
        if (map.contains(value)){
            return map.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String formatBooleanValue(int value) {
        return map.nameAt(value);
    }
}
