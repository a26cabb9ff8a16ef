/*
 * Converts navigation-position names to integer codes and back through a name table; parse returns
 * 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NavigationPositionMap {
    private static final NameIndexTable positionNames = new NameIndexTable(1,
            new String[] { "previous", "current", "next" });

    public static int parse(String name) {
        return positionNames.contains(name) ? positionNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return positionNames.nameAt(value);
    }

}
