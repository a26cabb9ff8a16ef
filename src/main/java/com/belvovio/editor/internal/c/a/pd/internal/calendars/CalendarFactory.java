package com.belvovio.editor.internal.c.a.pd.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.Calendar2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.GregorianCalendar;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.GregorianCalendarType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Creates the calendar for a calendar id as stored in the culture data. The Gregorian variants
 * (ids 1, 2 and 9 to 12) have ids equal to their GregorianCalendarType.
 */
public final class CalendarFactory {
    private CalendarFactory() {
    }

    public static Calendar2 create(int calendarId) {
        switch (calendarId) {
            case GregorianCalendarType.LOCALIZED:
            case GregorianCalendarType.US_ENGLISH:
            case GregorianCalendarType.MIDDLE_EAST_FRENCH:
            case GregorianCalendarType.ARABIC:
            case GregorianCalendarType.TRANSLITERATED_ENGLISH:
            case GregorianCalendarType.TRANSLITERATED_FRENCH:
                return new GregorianCalendar(calendarId);
            default:
                throw new ArgumentOutOfRangeException("calendarId");
        }
    }
}
