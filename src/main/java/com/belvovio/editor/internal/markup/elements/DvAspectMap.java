/*
 * Converts display-aspect names to integer codes and back through a name table; parse returns 0
 * for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DvAspectMap {
    private static final NameIndexTable aspectNames = new NameIndexTable(1,
            new String[] { "DVASPECT_CONTENT", "DVASPECT_ICON" });

    public static int parse(String name) {
        return aspectNames.contains(name) ? aspectNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return aspectNames.nameAt(value);
    }
    
}
