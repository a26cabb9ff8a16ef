/*
 * Maps gradient type names to integer codes and back through one static table. parse returns 0 for
 * any text not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GradientType {
    public static int parse(String txt) {
        return NAMES.contains(txt) ? NAMES.indexOf(txt) : 0;
    }

    public static String nameOf(int value) {
        return NAMES.nameAt(value);
    }


    private static final NameIndexTable NAMES;

    static {
        NAMES = new NameIndexTable(1, new String[]{
                "linear",
                "path"});
    }

}
