package com.belvovio.editor.internal.c.a.pd.internal.calendar;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Range checks shared by the calendars.
 */
public final class CalendarData {

    private CalendarData() {
    }

    /**
     * Throws when ticks falls outside the calendar's supported range, both ends included.
     */
    public static void checkTicks(long ticks, DateTime minSupported, DateTime maxSupported) {
        if (ticks < minSupported.getTicks() || ticks > maxSupported.getTicks()) {
            throw new ArgumentOutOfRangeException2("time",
                    "Specified time is not supported in this calendar. It should be between "
                            + minSupported + " (Gregorian date) and " + maxSupported + " (Gregorian date), inclusive.");
        }
    }
}
