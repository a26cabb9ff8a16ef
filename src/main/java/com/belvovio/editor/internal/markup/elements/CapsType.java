/*
 * Maps caps names to int codes and back through one shared table: parse turns a name the table
 * lacks into 0 instead of failing, and format looks up the name for a code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class CapsType {
    private static final NameIndexTable names = new NameIndexTable(1, new String[] { "normal", "small-caps" });

    public static int parse(String name) {
        return names.contains(name) ? names.indexOf(name) : 0;
    }

    public static String format(int index) {
        return names.nameAt(index);
    }
}
