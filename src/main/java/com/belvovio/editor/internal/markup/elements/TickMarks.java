package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * <para>Maps the tick mark names "major" and "minor" to numeric values and back.</para>
 *
 */
public class TickMarks
{
    private static final NameIndexTable TICK_MARKS;

    public static int parseTickMark(final String tickMark) {
        return (TickMarks.TICK_MARKS.contains(tickMark) ? ((int)TickMarks.TICK_MARKS.indexOf(tickMark)) : 0);
    }

    public static String formatTickMark(final int tickMark) {
        return TickMarks.TICK_MARKS.nameAt(tickMark);
    }

    static {
        TICK_MARKS = new NameIndexTable(1, new String[]{"major", "minor"});
    }
}
