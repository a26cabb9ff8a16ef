/*
 * Wraps the engine's DateTime so that every date result comes back typed as DateValue rather than
 * as the base class. Static factories, comparisons and conversions hand their work to the matching
 * static DateTime members. Each overridden instance method calls the base method and passes its
 * result through of, which copies the ticks and kind into a new DateValue when the result is not
 * already one. MIN_VALUE and its aliases are one shared instance built from zero ticks.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

import java.util.Date;

/**
 * The .NET DateTime of the layout engine: the ticks and kind of c.a.e.system.DateTime, with the
 * results typed as DateValue. EMPTY (and its other names) is default(DateTime), the minimum value.
 */
public class DateValue extends DateTime {

    public static final DateValue MIN_VALUE = new DateValue(0L);
    /**
     * The aliases share the MIN_VALUE instance, so a reference check against any of them matches
     * the other three.
     */
    public static final DateValue EMPTY = MIN_VALUE;
    public static final DateValue DEFAULT = MIN_VALUE;
    public static final DateValue DEFAULT_VALUE = MIN_VALUE;
    /**
     * DateTime.MAX_VALUE is typed only as the base class, so of copies its ticks and kind into a
     * DateValue.
     */
    public static final DateValue MAX_VALUE = of(DateTime.MAX_VALUE);

    public DateValue() {
    }

    public DateValue(long ticks) {
        super(ticks);
    }

    public DateValue(long ticks, int kind) {
        super(ticks, kind);
    }

    public DateValue(int year, int month, int day) {
        super(year, month, day);
    }

    public DateValue(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day, hour, minute, second);
    }

    public DateValue(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        super(year, month, day, hour, minute, second, millisecond);
    }

    /**
     * Returns the argument itself when it is already a DateValue; otherwise it builds one from the
     * ticks and kind, so the kind (local, universal or unspecified) is kept.
     */
    private static DateValue of(DateTime value) {
        return value instanceof DateValue ? (DateValue) value : new DateValue(value.getTicks(), value.getKind());
    }

    public static DateValue empty() {
        return MIN_VALUE;
    }

    public static DateValue now() {
        return of(DateTime.getNow());
    }

    /** A java.util.Date (an instant) as a local value; null gives the minimum value. */
    public static DateValue fromDate(Date value) {
        return of(DateTime.fromDate(value));
    }

    /** The instant of the value; unspecified values are taken as local time. */
    public static Date toDate(DateValue value) {
        return DateTime.toDate(value);
    }

    /** The value of an OLE Automation date (days since 1899-12-30). */
    public static DateValue fromOADate(double d) {
        return of(DateTime.fromOADate(d));
    }

    /**
     * fromValue and fromDoubleValue are further names for fromOADate and give the same result.
     */
    public static DateValue fromValue(double d) {
        return fromOADate(d);
    }

    public static DateValue fromDoubleValue(double d) {
        return fromOADate(d);
    }

    /**
     * areEqual, isEqual and isSameValue all run the same DateTime.areEqual check.
     */
    public static boolean areEqual(DateValue a, DateValue b) {
        return DateTime.areEqual(a, b);
    }

    public static boolean isEqual(DateValue a, DateValue b) {
        return DateTime.areEqual(a, b);
    }

    public static boolean isSameValue(DateValue a, DateValue b) {
        return DateTime.areEqual(a, b);
    }

    public static boolean greaterThan(DateValue a, DateValue b) {
        return DateTime.greaterThan(a, b);
    }

    public static boolean lessThan(DateValue a, DateValue b) {
        return DateTime.lessThan(a, b);
    }

    /**
     * isBefore is lessThan by another name, and isBeforeOrEqual is lessOrEqual by another name.
     */
    public static boolean isBefore(DateValue a, DateValue b) {
        return DateTime.lessThan(a, b);
    }

    public static boolean greaterOrEqual(DateValue a, DateValue b) {
        return DateTime.isGreaterOrEqual(a, b);
    }

    public static boolean lessOrEqual(DateValue a, DateValue b) {
        return DateTime.isLessOrEqual(a, b);
    }

    public static boolean isBeforeOrEqual(DateValue a, DateValue b) {
        return DateTime.isLessOrEqual(a, b);
    }

    /** DateTime.DaysInMonth: the number of days of the month (1-12) of the year (1-9999). */
    public static int daysInMonth(int year, int month) {
        // The month is checked first: with month 13 and year 0 the exception names "month".
        if (month < 1 || month > 12 || year < 1 || year > 9999) {
            throw new IllegalArgumentException(month < 1 || month > 12 ? "month" : "year");
        }
        // YearMonth counts leap years, so February gives 29 in a leap year and 28 otherwise.
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }

    // ---- results typed as DateValue

    @Override
    public DateValue getDate() {
        return of(super.getDate());
    }

    public DateValue toDateOnly() {
        return getDate();
    }

    /**
     * Each add method keeps the base arithmetic and only retypes its result through of.
     */
    @Override
    public DateValue addDays(double value) {
        return of(super.addDays(value));
    }

    @Override
    public DateValue addMonths(int months) {
        return of(super.addMonths(months));
    }

    @Override
    public DateValue addYears(int years) {
        return of(super.addYears(years));
    }

    @Override
    public DateValue addTicks(long value) {
        return of(super.addTicks(value));
    }

    @Override
    public DateValue addMilliseconds(double value) {
        return of(super.addMilliseconds(value));
    }

    @Override
    public DateValue addSeconds(double value) {
        return of(super.addSeconds(value));
    }

    @Override
    public DateValue addMinutes(double value) {
        return of(super.addMinutes(value));
    }

    @Override
    public DateValue addHours(double value) {
        return of(super.addHours(value));
    }

    /**
     * The converted value takes its kind from the base result, and of copies that kind across.
     */
    @Override
    public DateValue toUniversalTime() {
        return of(super.toUniversalTime());
    }

    @Override
    public DateValue toLocalTime() {
        return of(super.toLocalTime());
    }

    /**
     * Gives the same OLE Automation serial as toOADate, the inverse of fromOADate.
     */
    public double toSerial() {
        return toOADate();
    }

    public double toDoubleValue() {
        return toOADate();
    }

    /**
     * A base copy that is not already a DateValue is rebuilt from its ticks and kind.
     */
    @Override
    public DateValue copy() {
        return of(super.copy());
    }
}
