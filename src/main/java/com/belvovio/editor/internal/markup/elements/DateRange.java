/*
 * Converts date-range names such as "today" or "lastWeek" to integer codes and back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DateRange {
    private static final NameIndexTable DATE_RANGES = new NameIndexTable(1, new String[]{
            "today", "yesterday", "tomorrow", "last7Days", "thisMonth", "lastMonth", "nextMonth", "thisWeek",
            "lastWeek", "nextWeek"});

    /**
     * A known name gives its table index; any other name gives 0.
     */
    public static int parseDateRange(String name) {
        return DATE_RANGES.contains(name) ? DATE_RANGES.indexOf(name)
                : 0;
    }

    /**
     * Delegates to nameAt.
     */
    public static String formatDateRange(int value) {
        return DATE_RANGES.nameAt(value);
    }
}
