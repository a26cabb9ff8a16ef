package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * The .NET System.DateTime under the name this package's callers use: the standing
 * c.a.e.system.DateTime, with its results typed DateTime2.
 */
public class DateTime2 extends DateTime {

    public static final DateTime2 MIN_VALUE = new DateTime2(0L);
    public static final DateTime2 MinValue = MIN_VALUE;
    public static final DateTime2 DEFAULT = MIN_VALUE;
    public static final DateTime2 MAX_VALUE = new DateTime2(DateTime.MAX_VALUE.getTicks());
    public static final DateTime2 MaxValue = MAX_VALUE;

    public DateTime2() {
    }

    public DateTime2(long ticks) {
        super(ticks);
    }

    public DateTime2(long ticks, int kind) {
        super(ticks, kind);
    }

    public DateTime2(int year, int month, int day) {
        super(year, month, day);
    }

    public DateTime2(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day, hour, minute, second);
    }

    public DateTime2(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        super(year, month, day, hour, minute, second, millisecond);
    }

    static DateTime2 of(DateTime value) {
        return new DateTime2(value.getTicks(), value.getKind());
    }

    public static DateTime2 getNow() {
        return of(DateTime.getNow());
    }

    public static DateTime2 now() {
        return getNow();
    }

    public static DateTime2 getUtcNow() {
        return of(DateTime.getUtcNow());
    }

    public static DateTime2 fromDate(java.util.Date value) {
        return of(DateTime.fromDate(value));
    }

    @Override
    public DateTime2 getDate() {
        return of(super.getDate());
    }

    @Override
    public DateTime2 addTicks(long value) {
        return of(super.addTicks(value));
    }

    @Override
    public DateTime2 addMilliseconds(double value) {
        return of(super.addMilliseconds(value));
    }

    @Override
    public DateTime2 addSeconds(double value) {
        return of(super.addSeconds(value));
    }

    @Override
    public DateTime2 addMinutes(double value) {
        return of(super.addMinutes(value));
    }

    @Override
    public DateTime2 addHours(double value) {
        return of(super.addHours(value));
    }

    @Override
    public DateTime2 addDays(double value) {
        return of(super.addDays(value));
    }

    @Override
    public DateTime2 addMonths(int months) {
        return of(super.addMonths(months));
    }

    @Override
    public DateTime2 addYears(int years) {
        return of(super.addYears(years));
    }

    @Override
    public DateTime2 toUniversalTime() {
        return of(super.toUniversalTime());
    }

    @Override
    public DateTime2 toLocalTime() {
        return of(super.toLocalTime());
    }

    @Override
    public DateTime2 copy() {
        return of(this);
    }

    @Override
    public DateTime2 Clone() {
        return copy();
    }

    /** ToString(format, provider): as the base toString(format, formatInfo), the format info can only be the invariant culture's. */
    public String format(String format, Object provider) {
        return toString(format);
    }

    /** DateTime.ParseExact(s, format, provider): the custom format of the invariant culture; throws FormatException when s does not match. */
    public static DateTime2 parseExact(String s, String format, Object provider) {
        DateTime[] result = new DateTime[1];
        if (!tryParseExact(s, format, provider, 0, result)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException("String was not recognized as a valid DateTime.");
        }
        return of(result[0]);
    }

    /** DateTime.TryParseExact(s, formats, provider, styles, out result): the first format that matches; on failure result[0] is MinValue. */
    public static boolean tryParseExact(String s, String[] formats, Object provider, int styles, DateTime2[] result) {
        DateTime[] one = new DateTime[1];
        for (String format : formats) {
            if (tryParseExact(s, format, provider, styles, one)) {
                result[0] = of(one[0]);
                return true;
            }
        }
        result[0] = MIN_VALUE.copy();
        return false;
    }

    /** DateTime.TryParse(s, provider, styles, out result): the forms of the base parse(s, provider, styles); on failure result[0] is MinValue. */
    public static boolean tryParseWithStyles(String s, Object provider, int styles, DateTime2[] result) {
        try {
            result[0] = of(parse(s, provider, styles));
            return true;
        } catch (RuntimeException e) {
            result[0] = MIN_VALUE.copy();
            return false;
        }
    }

    /** Copies this value into target (the converted CloneTo: a.copyFrom(b) writes a into b, as in the copy-back of a .NET out argument). */
    public void copyFrom(DateTime2 target) {
        this.copyTo(target);
    }
}
