/*
 * Converts the grouping names "first", "last" and "all" to int codes and back, using one shared
 * name table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GroupingMode {
    public static int parseGrouping(String str) {
        // An unrecognized name returns 0.
        return GROUPING_NAMES.contains(str) ? GROUPING_NAMES.indexOf(str) : 0;
    }

    public static String formatGrouping(int grouping) {
        return GROUPING_NAMES.nameAt(grouping);
    }

    private static final NameIndexTable GROUPING_NAMES = new NameIndexTable(1, new String[]{"first", "last", "all"});
}
