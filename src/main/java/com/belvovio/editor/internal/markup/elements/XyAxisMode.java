/*
 * Converts between the names "none", "x", "y" and "xy" and their positions in a NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class XyAxisMode {
    private static final NameIndexTable keywords = new NameIndexTable(new String[]{
        "none",
        "x",
        "y",
        "xy"
    });

    public static int parse(String s) {
        // There is no membership check, so an unknown name gives whatever indexOf returns.
        return keywords.indexOf(s);
    }

    public static String format(int baseLayerId) {
        return keywords.nameAt(baseLayerId);
    }
}
