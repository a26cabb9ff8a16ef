/*
 * Converts between the border display names "none", "row", "column" and "both" and integer codes,
 * using one NameIndexTable built in a static block.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BorderDisplayMap {
    private static final NameIndexTable map;

    static {
        map = new NameIndexTable(1, new String[] {"none", "row", "column", "both"});
    }

    /**
     * Any string the table lacks gives 0; a known string gives the table's own index.
     */
    public static int parseBorderDisplay(String value) {
        if (map.contains(value)){
            return map.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String formatBorderDisplay(int value) {
        return map.nameAt(value);
    }
}
