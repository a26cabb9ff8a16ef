/*
 * Converts between a label-position name from the listed set and an integer code through a shared
 * NameIndexTable; a name not in the table parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DataLabelPosition {
    private static final NameIndexTable labelPosNames = new NameIndexTable(
            1, new String[]{"bestFit", "b", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t"}
    );

    public static int parseLabelPos(String value) {
        return labelPosNames.contains(value) ? labelPosNames.indexOf(value) : 0;
    }

    public static String formatLabelPos(int value) {
        return labelPosNames.nameAt(value);
    }
}
