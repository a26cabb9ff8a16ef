/*
 * Maps between the names "none", "segments" and "rectangle" and the integer codes held in a shared
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ClipMode {
    private static final NameIndexTable keywords = new NameIndexTable(1,
            new String[]{
                    "none",
                    "segments",
                    "rectangle"
            });

    public static int parse(String description) {
        // A name not in the table falls back to code 0 instead of going to indexOf.
        return keywords.contains(description) ? keywords.indexOf(description) : 0;
    }

    public static String format(int infiniteBounds) {
        return keywords.nameAt(infiniteBounds);
    }
}
