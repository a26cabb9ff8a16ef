/*
 * Implements the CalendarBase contract for an era-based calendar by handing every date query and
 * toDateTime to one EraDateHelper built over the era table from CalendarData.getJapaneseEras().
 * The class itself keeps only the supported range, the two-digit-year cutoff, the calendar kind
 * and cloning. The inherited cutoff field uses -1 to mean unset, so the getter fills in a default
 * on first read. The setter runs verifyWritable before its range check.
 */
package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.culture.CalendarData;
import com.belvovio.editor.internal.c.a.s.internal.culture.EraDateHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

@Attribute2
public class EpochCalendarA extends CalendarBase {
    /**
     * Lower bound reported by getMinSupportedDateTime; this one static object is returned directly
     * to every caller, not copied.
     */
    final static DateTimeValue minDate = new DateTimeValue(1868, 9, 8);
    /**
     * Created per instance with this calendar as owner; its getMaxYear() is the upper bound in
     * setTwoDigitYearMax.
     */
    EraDateHelper calendarHelper =
            new EraDateHelper(this, CalendarData.getJapaneseEras());

    public EpochCalendarA() {
    }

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
        return minDate;
    }

    @Override
    public int getTwoDigitYearMax() {
        // -1 marks an unset cutoff; the first read stores 99, so later reads and deepClone see 99.
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 99;
        }
        return twoDigitYearMax;
    }


    @Override
    public void setTwoDigitYearMax(int value) {
        super.verifyWritable();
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
        return 4;
    }

    @Override
    public Object deepClone() {
        EpochCalendarA e = new EpochCalendarA();
        e.setTwoDigitYearMax(getTwoDigitYearMax());
        return e;
    }
}
