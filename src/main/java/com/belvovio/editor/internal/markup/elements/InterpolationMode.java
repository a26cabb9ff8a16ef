/*
 * Converts between interpolation mode names and ints through MODE_NAMES. Parsing returns 0 for any
 * name the table does not contain, and formatting returns the table's name for the given int.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class InterpolationMode {
    private static final NameIndexTable MODE_NAMES = new NameIndexTable(
            1, new String[]{"discrete", "linear", "paced", "spline"});

    public static int parseInterpolationMode(String s) {
        return MODE_NAMES.contains(s) ?
                MODE_NAMES.indexOf(s) : 0;
    }

    public static String formatInterpolationMode(int v) {
        return MODE_NAMES.nameAt(v);
    }
}
