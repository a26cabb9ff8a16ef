/*
 * Converts copy-mode names to integer codes and back through a name table; parse returns 0 for any
 * name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CopyModeMap {
    private static final NameIndexTable copyModeNames = new NameIndexTable(1,
            new String[] { "copy-all", "copy-results-only" });

    public static int parse(String name) {
        return copyModeNames.contains(name) ? copyModeNames.indexOf(name) : 0;
    }

    public static String format(int value) {
        return copyModeNames.nameAt(value);
    }

}
