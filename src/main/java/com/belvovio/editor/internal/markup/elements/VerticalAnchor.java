/*
 * Converts the anchor names top and bot to integer codes and back through one table; parseAnchor
 * returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VerticalAnchor {
    public static int parseAnchor(String name) {
        return values.contains(name) ? values.indexOf(name) : 0;
    }

    public static String formatAnchor(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]
                    {
                            "top",
                            "bot"
                    });
}
