package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Base of the calendars in the culture tables (System.Globalization.Calendar). Era 0 stands for
 * the current era.
 */
public abstract class Calendar2 {
    /**
     * -1 means not yet set; subclasses substitute their default on first read.
     */
    protected int twoDigitYearMax = -1;
    private boolean readOnly;

    protected Calendar2() {
    }

    public abstract int[] getEras();

    public abstract DateTime getMaxSupportedDateTime();

    public abstract DateTime getMinSupportedDateTime();

    public boolean isReadOnly() {
        return this.readOnly;
    }

    void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Throws when the calendar is read-only; setters call it before changing anything.
     */
    protected void verifyWritable() {
        if (this.readOnly) {
            throw new InvalidOperationException("Instance is read-only.");
        }
    }

    public int getTwoDigitYearMax() {
        return this.twoDigitYearMax;
    }

    public void setTwoDigitYearMax(final int year) {
        this.verifyWritable();
        this.twoDigitYearMax = year;
    }

    public abstract int getDayOfMonth(DateTime time);

    public abstract int getDayOfWeek(DateTime time);

    public abstract int getDayOfYear(DateTime time);

    public abstract int getDaysInMonth(int year, int month, int era);

    public int getDaysInMonth(final int year, final int month) {
        return this.getDaysInMonth(year, month, 0);
    }

    public abstract int getDaysInYear(int year, int era);

    public int getDaysInYear(final int year) {
        return this.getDaysInYear(year, 0);
    }

    public abstract int getEra(DateTime time);

    public abstract int getMonth(DateTime time);

    public abstract int getMonthsInYear(int year, int era);

    public int getMonthsInYear(final int year) {
        return this.getMonthsInYear(year, 0);
    }

    public abstract int getYear(DateTime time);

    public abstract boolean isLeapYear(int year, int era);

    public boolean isLeapYear(final int year) {
        return this.isLeapYear(year, 0);
    }

    /**
     * The calendar's algorithm type: 0 unknown, 1 solar, 2 lunar, 3 lunisolar.
     */
    public int getCalendarKind() {
        return 0;
    }

    /**
     * A writable copy of the calendar.
     */
    public abstract Object deepClone();
}
