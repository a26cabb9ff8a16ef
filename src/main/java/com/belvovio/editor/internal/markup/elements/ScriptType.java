/*
 * Converts script type names to int codes and back through one table; parse returns 0 for any name
 * the table does not hold, and format looks up the name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ScriptType {
    private static final NameIndexTable names = new NameIndexTable(1, new String[] { "latin", "asian", "complex", "ignore" });

    public static int parse(String name) {
        return names.contains(name) ? names.indexOf(name) : 0;
    }

    public static String format(int index) {
        return names.nameAt(index);
    }
}
