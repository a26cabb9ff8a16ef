/*
 * Maps the wrap-side names both, left, right and largest to integer codes and back through one
 * NameIndexTable; a name outside the table parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * ST_WrapSide
 */
public class WrapSide {
    private static final NameIndexTable values = new NameIndexTable(
            1,
            new String[]{
                    "both",
                    "left",
                    "right",
                    "largest"
            }
    );

    /**
     * Returns 0 for a name outside the table instead of passing it to indexOf.
     */
    public static int parseSide(String value) {
        return values.contains(value)
                ? values.indexOf(value)
                : 0;
    }

    public static String formatSide(int side) {
        return values.nameAt(side);
    }
}
