/*
 * Converts between the direction names "forward" and "reverse" and integer codes, using one
 * NameIndexTable built once in a static block.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DirectionMap {
    private static final NameIndexTable map;

    static {
        map = new NameIndexTable(1, new String[] {"forward", "reverse"});
    }

    /**
     * A string missing from the table gives 0; a known string gives the table's index.
     */
    public static int parseDirection(String value) {
        if (map.contains(value)){
            return map.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String formatDirection(int value) {
        return map.nameAt(value);
    }
}
