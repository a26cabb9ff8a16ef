/*
 * Implements CalendarBase for a single-era calendar that reads day, month and year straight from a
 * DateTimeValue's ticks through CalendarData.getDatePart, with no era helper. The constructor
 * checks and stores its type argument, but only deepClone reads it back; era lists and era lookups
 * report 1 whatever type was given. The two-digit-year cutoff uses -1 for unset, defaults to 2029
 * and must lie between 99 and 9999.
 */
package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.culture.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

@Attribute2
public class EraCalendar extends CalendarBase {
    int era;
    public static int defaultEra = 1;


    // Default constructor
    public EraCalendar() {
        this(1);
    }

    /**
     * Accepts 1 through 12 inclusive; anything else throws before the field is set.
     */
    public EraCalendar(int type) {
        if (type < 1 ||
                type > 12) {
            throw new ArgumentOutOfRangeException("type");
        }
        era = type;
    }

    public int getEra() {
        return era;
    }

    @Override
    public int[] getEras() {
        return new int[]{1};
    }

    @Override
    public DateTimeValue getMaxSupportedDateTime() {
        return DateTimeValue.flags.copy();
    }

    @Override
    public DateTimeValue getMinSupportedDateTime() {
        return DateTimeValue.minValue.copy();
    }

    @Override
    public int getTwoDigitYearMax() {
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 2029;
        }
        return twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        super.verifyWritable();
        if (value < 99 || value > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
        twoDigitYearMax = value;
    }


    @Override
    public int getDayOfMonth(DateTimeValue time) {
        return CalendarData.getDatePart(time.getTicks(), 3);
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        // 864000000000 ticks make one day.
        int dayOfWeek = (int) (time.getTicks() / 864000000000L + 1L) % 7;
        // Ticks 0 give (0 + 1) % 7 = 1, and six whole days of ticks give 7 % 7 = 0, so the result
        // steps by one per day within 0 to 6; the int cast is applied before the remainder.
        return dayOfWeek;
    }

    @Override
    public int getEraOf(DateTimeValue time) {
        return 1;
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return CalendarData.getDatePart(time.getTicks(), 2);
    }

    @Override
    public int getYear(DateTimeValue time) {
        return CalendarData.getDatePart(time.getTicks(), 0);
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        // Era 0 and era 1 both build a plain DateTimeValue from the fields; any other value
        // throws, even one that matches this instance's stored era.
        if (era == 0 ||
                era == 1) {
            DateTimeValue dtm = new DateTimeValue(year, month, day, hour, minute, second, millisecond);
            return dtm;
        } else {
            throw new ArgumentOutOfRangeException("era");
        }
    }

    @Override
    public int getCalendarKind() {
        return 1;
    }

    @Override
    public Object deepClone() {
        EraCalendar e = new EraCalendar(this.getEra());
        e.setTwoDigitYearMax(getTwoDigitYearMax());
        return e;
    }
}
