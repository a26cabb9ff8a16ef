/*
 * Implements CalendarBase over the era table from CalendarData.getThaiBuddhistEras(), forwarding
 * every date query and toDateTime to one EraDateHelper owned by the instance. It differs from
 * EpochCalendarA only in its supported minimum, its 2572 default cutoff and the calendar kind it
 * reports. It relies on the implicit no-argument constructor, which deepClone calls before copying
 * the cutoff across.
 */
package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.culture.CalendarData;
import com.belvovio.editor.internal.c.a.s.internal.culture.EraDateHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

@Attribute2
public class OffsetYearCalendar extends CalendarBase {
    public static int defaultEra = 1;
    /**
     * The field initializer runs for every instance, so each calendar gets its own helper;
     * getMaxYear() bounds the cutoff setter.
     */
    EraDateHelper calendarHelper =
            new EraDateHelper(this, CalendarData.getThaiBuddhistEras());


    @Override
    public int[] getEras() {
        return calendarHelper.getEras();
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
            twoDigitYearMax = 2572;
        }
        return twoDigitYearMax;
    }


    @Override
    public void setTwoDigitYearMax(int value) {
        super.verifyWritable();
        // Rejects values below 99 or above the helper's maximum year; verifyWritable runs first,
        // so a read-only instance fails before any range check.
        if (value < 99 || value > calendarHelper.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        twoDigitYearMax = value;
    }


    @Override
    public int getDayOfMonth(DateTimeValue time) {
        return calendarHelper.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        return calendarHelper.getDayOfWeek(time);
    }

    @Override
    public int getEraOf(DateTimeValue time) {
        return calendarHelper.getEraOf(time);
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return calendarHelper.getMonth(time);
    }

    @Override
    public int getYear(DateTimeValue time) {
        return calendarHelper.getYear(time);
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return calendarHelper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int getCalendarKind() {
        return 1;
    }

    @Override
    public Object deepClone() {
        OffsetYearCalendar e = new OffsetYearCalendar();
        // Goes through the setter, so the clone repeats the range check; reading the cutoff first
        // also stores the 2572 default on the source if it was unset.
        e.setTwoDigitYearMax(getTwoDigitYearMax());
        return e;
    }
}
