/*
 * Converts between the protection mode names "view", "edit" and "backwardCompatible" and integer
 * codes, using one NameIndexTable built in a static block.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ProtectionModeMap {
    private static final NameIndexTable map;

    static {
        map = new NameIndexTable(1,
            new String[] {"view", "edit", "backwardCompatible"});
    }

    /**
     * Unknown strings give 0; a string the table contains gives its index from the table.
     */
    public static int parseProtectionMode(String value) {
        if (map.contains(value)){
            return map.indexOf(value);
        } else {
            return 0;
        }
    }

    public static String formatProtectionMode(int value) {
        return map.nameAt(value);
    }
}
