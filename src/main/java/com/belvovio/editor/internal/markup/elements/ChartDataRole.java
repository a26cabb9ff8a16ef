/*
 * Converts chart data role names such as "x" or "catVal" to integer codes and back, using one
 * shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ChartDataRole {

    public static int parseValue(String value) {
        // A name not found in the table parses to 0 instead of failing.
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String formatValue(int value) {
        return values.nameAt(value);
    }

    private static final NameIndexTable values = new NameIndexTable(1, new String[]{"val", "x", "y", "size", "catVal", "colorVal"});
}
