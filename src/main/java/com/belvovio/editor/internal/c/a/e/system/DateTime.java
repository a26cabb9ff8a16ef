/*
 * Keeps a date and time as a tick count plus a kind code, and uses java.time only as a calculator:
 * toLocalDateTime turns ticks into a calendar value for field reads, month arithmetic and
 * formatting, and fromLocalDateTime turns the result back into ticks. Arithmetic and conversions
 * return new instances; only copyTo writes into an existing one. The kind changes how
 * toUniversalTime, toLocalTime, the file-time methods and the K, r and u formats behave, but
 * comparisons, equality and hashing read the ticks alone. Local conversions read the system
 * default time zone on each call. Text is read by in-class regular expressions or by the
 * primitives DateTimeValue, and written by expanding one-letter standard formats into custom
 * patterns for formatCustom.
 */
package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.DateTimeFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * The .NET System.DateTime value: 100-nanosecond ticks since 0001-01-01 00:00 in the proleptic
 * Gregorian calendar, with a kind (0 unspecified, 1 UTC, 2 local). Text is read and written with
 * the invariant culture.
 */
public class DateTime implements Comparable<DateTime> {

    /**
     * A tick is 100 ns, so ten thousand make a millisecond and TICKS_PER_DAY works out to
     * 864,000,000,000.
     */
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_SECOND = TICKS_PER_MILLISECOND * 1000;
    public static final long TICKS_PER_DAY = TICKS_PER_SECOND * 86400;
    /**
     * Upper bound checked by the tick constructor; every path that builds an instance, the add
     * methods included, throws ArgumentOutOfRangeException above it or below zero.
     */
    private static final long MAX_TICKS = 3155378975999999999L;
    /**
     * Equals DAYS_TO_1970 × TICKS_PER_DAY (719,162 × 864,000,000,000), the tick count of
     * 1970-01-01, used to move between ticks and java.util.Date milliseconds.
     */
    private static final long UNIX_EPOCH_TICKS = 621355968000000000L;
    /**
     * Ticks at the file-time origin: adding it to a file time gives ticks, subtracting it gives a
     * file time.
     */
    private static final long FILE_TIME_OFFSET = 504911232000000000L;
    /**
     * Ticks at the OLE Automation origin, where OA 0.0 lands.
     */
    private static final long OA_DATE_OFFSET = 599264352000000000L;
    /**
     * Days from 0001-01-01 to 1970-01-01, the shift between a tick day count and a java.time epoch
     * day.
     */
    private static final long DAYS_TO_1970 = 719162L;
    /**
     * Indexed by getDayOfWeek, so Sunday must come first.
     */
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Indexed by month minus one when formatting, and searched by name in the long-form tryParse,
     * where matching is case-sensitive.
     */
    private static final String[] MONTH_NAMES = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    public static final DateTime MIN_VALUE = new DateTime(0L);
    public static final DateTime MinValue = MIN_VALUE;
    public static final DateTime MAX_VALUE = new DateTime(MAX_TICKS);
    public static final DateTime MaxValue = MAX_VALUE;

    /**
     * Not final because copyTo overwrites both fields of an existing instance.
     */
    private long ticks;
    /**
     * 0 unspecified, 1 UTC, 2 local; no constructor checks it, and any other number is kept but
     * acts like 0 in every kind test of this class.
     */
    private int kind;

    /**
     * Leaves ticks and kind at zero, the same value as MinValue.
     */
    public DateTime() {
    }

    public DateTime(long ticks) {
        this(ticks, 0);
    }

    /**
     * The range is checked before anything is stored; the kind is stored unchecked.
     */
    public DateTime(long ticks, int kind) {
        if (ticks < 0 || ticks > MAX_TICKS) {
            throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        }
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTime(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, long kind) {
        this(year, month, day, hour, minute, second, 0, kind);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(year, month, day, hour, minute, second, millisecond, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, long kind) {
        // The checks run left to right, so year and month are bounded before LocalDate.of sees
        // them. The month length comes from day 1 moved to the real year, so February 29 passes
        // only in leap years: 2024-02-29 is accepted, 2023-02-29 throws.
        if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1 || day > LocalDate.of(2000, month, 1).withYear(year).lengthOfMonth()) {
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        }
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        }
        if (millisecond < 0 || millisecond > 999) {
            throw new ArgumentOutOfRangeException("millisecond");
        }
        // toEpochDay counts from 1970, so adding DAYS_TO_1970 counts from 0001-01-01: 0001-01-01
        // gives -719,162 + 719,162 = 0.
        long days = LocalDate.of(year, month, day).toEpochDay() + DAYS_TO_1970;
        // Time of day in ticks: 12:30:15.250 gives (12×60+30)×60+15 = 45,015 s, i.e.
        // 450,150,000,000 ticks, plus 250 × 10,000 = 2,500,000.
        this.ticks = days * TICKS_PER_DAY + ((hour * 60L + minute) * 60L + second) * TICKS_PER_SECOND + millisecond * TICKS_PER_MILLISECOND;
        // The long kind is narrowed to int with no check.
        this.kind = (int) kind;
    }

    /**
     * The current instant as wall-clock time in the system zone, kind 2.
     */
    public static DateTime getNow() {
        return fromInstant(Instant.now(), 2);
    }

    public static DateTime now() {
        return getNow();
    }

    /**
     * The same instant as UTC wall-clock time, kind 1.
     */
    public static DateTime getUtcNow() {
        return fromInstant(Instant.now(), 1);
    }

    /**
     * Midnight of the local date, keeping kind 2.
     */
    public static DateTime getToday() {
        return getNow().getDate();
    }

    /**
     * Relabels the same ticks; no time-zone conversion happens.
     */
    public static DateTime specifyKind(DateTime value, long kind) {
        return new DateTime(value.ticks, (int) kind);
    }

    /**
     * A java.util.Date is an instant; it becomes a local DateTime.
     */
    public static DateTime fromDate(Date value) {
        // A null Date gives a fresh copy of MinValue rather than throwing.
        return value == null ? MIN_VALUE.copy() : fromInstant(value.toInstant(), 2);
    }

    public static DateTime fromJava(Date value) {
        return fromDate(value);
    }

    /**
     * The instant of the value; unspecified values are taken as local time.
     */
    public static Date toJava(DateTime value) {
        // toUniversalTime converts kinds 0 and 2 from the system zone; the tick difference is then
        // divided to milliseconds with truncation toward zero, dropping sub-millisecond ticks.
        return new Date((value.toUniversalTime().ticks - UNIX_EPOCH_TICKS) / TICKS_PER_MILLISECOND);
    }

    public static Date toDate(DateTime value) {
        return toJava(value);
    }

    /**
     * Kind is ignored, so a UTC and a local value with equal ticks compare as equal although they
     * are different instants.
     */
    public static int compare(DateTime a, DateTime b) {
        return Long.compare(a.ticks, b.ticks);
    }

    public long getTicks() {
        return ticks;
    }

    public int getKind() {
        return kind;
    }

    public int getYear() {
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    /**
     * Read straight from the ticks, which works because every day starts at a whole multiple of
     * TICKS_PER_DAY and ticks are never negative.
     */
    public int getHour() {
        return (int) (ticks / (TICKS_PER_SECOND * 3600) % 24);
    }

    public int getMinute() {
        return (int) (ticks / (TICKS_PER_SECOND * 60) % 60);
    }

    public int getSecond() {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    public int getMillisecond() {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    /**
     * 0 for Sunday to 6 for Saturday.
     */
    public int getDayOfWeek() {
        // Day 0 is 0001-01-01, a Monday, so the +1 maps it to 1; seven days later gives 8 % 7 = 1
        // again.
        return (int) ((ticks / TICKS_PER_DAY + 1) % 7);
    }

    public int getDayOfYear() {
        return toLocalDateTime().getDayOfYear();
    }

    public DateTime getDate() {
        // Drops the ticks past the last whole day, e.g. 1.5 days becomes 1 day, giving midnight
        // with the same kind.
        return new DateTime(ticks - ticks % TICKS_PER_DAY, kind);
    }

    /**
     * The time from value to this date, in ticks.
     */
    public TimeSpan2 subtract(DateTime value) {
        // Uses raw ticks on both sides with no kind conversion, so mixing UTC and local values
        // gives a wall-clock difference.
        return new TimeSpan2(this.getTicks() - value.getTicks());
    }

    /**
     * The sum goes through the constructor check, so moving past MinValue or MaxValue throws
     * ArgumentOutOfRangeException.
     */
    public DateTime addTicks(long value) {
        return new DateTime(ticks + value, kind);
    }

    public DateTime addMilliseconds(double value) {
        return add(value, 1);
    }

    public DateTime addSeconds(double value) {
        return add(value, 1000);
    }

    public DateTime addMinutes(double value) {
        return add(value, 60000);
    }

    public DateTime addHours(double value) {
        return add(value, 3600000);
    }

    public DateTime addDays(double value) {
        return add(value, 86400000);
    }

    public DateTime addMonths(int months) {
        // plusMonths clamps the day to the end of the target month, so January 31 plus one month
        // is February 28 or 29; results outside years 1 to 9999 fail in the constructor.
        LocalDateTime t = toLocalDateTime().plusMonths(months);
        return new DateTime(fromLocalDateTime(t), kind);
    }

    public DateTime addYears(int years) {
        // Goes through the month clamp, so February 29 plus one year becomes February 28.
        return addMonths(years * 12);
    }

    /**
     * Local and unspecified values are converted with the system time zone.
     */
    public DateTime toUniversalTime() {
        // Only kind 1 is already UTC; kind 0 is taken as local here.
        if (kind == 1) {
            return copy();
        }
        // atZone moves a wall-clock time the zone skips later by the gap, and a repeated time
        // takes the earlier offset.
        Instant instant = toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant();
        return fromInstant(instant, 1);
    }

    public DateTime toLocalTime() {
        // Only kind 2 is kept as is; kind 0 is taken as UTC here, the opposite of toUniversalTime.
        if (kind == 2) {
            return copy();
        }
        return fromInstant(toLocalDateTime().toInstant(ZoneOffset.UTC), 2);
    }

    /**
     * The OLE Automation date: days since 1899-12-30, the time of day as the fraction.
     */
    public double toOADate() {
        long value = ticks;
        // Tick 0 maps straight to OA 0.0.
        if (value == 0) {
            return 0.0;
        }
        // A value under one day is a bare time of day; shifting it onto the OA origin yields a
        // fraction from 0 up to 1.
        if (value < TICKS_PER_DAY) {
            value += OA_DATE_OFFSET;
        }
        // Anything before this fixed lower limit is rejected rather than converted.
        if (value < 31241376000000000L) {
            throw new OverflowException("Not a legal OleAut date.");
        }
        // Milliseconds from the OA origin, truncated.
        long millis = (value - OA_DATE_OFFSET) / TICKS_PER_MILLISECOND;
        // Before the origin the whole part counts back while the fraction stays positive. 18:00 on
        // the day before is -21,600,000 ms; frac is the same, so millis becomes -21,600,000 -
        // 129,600,000 = -151,200,000, which divides to -1.75.
        if (millis < 0) {
            long frac = millis % 86400000L;
            if (frac != 0) {
                millis -= (86400000L + frac) * 2;
            }
        }
        return (double) millis / 86400000L;
    }

    public static DateTime fromOADate(double d) {
        // Written as negated comparisons so NaN, for which both comparisons are false, is rejected
        // too.
        if (!(d < 2958466.0) || !(d > -657435.0)) {
            throw new ArgumentException("Not a legal OleAut date.");
        }
        // Rounds to the nearest millisecond, halves away from zero.
        long millis = (long) (d * 86400000L + (d >= 0 ? 0.5 : -0.5));
        // Undoes the negative encoding of toOADate: -1.75 gives -151,200,000 ms, the remainder is
        // -64,800,000, and subtracting twice it leaves -21,600,000, six hours before the origin.
        if (millis < 0) {
            millis -= (millis % 86400000L) * 2;
        }
        millis += OA_DATE_OFFSET / TICKS_PER_MILLISECOND;
        // The result always has kind 0.
        return new DateTime(millis * TICKS_PER_MILLISECOND, 0);
    }

    /**
     * Windows file time: 100-nanosecond intervals since 1601-01-01 UTC.
     */
    public long toFileTime() {
        // toUniversalTime treats kinds 0 and 2 as local, so toFileTimeUtc then sees kind 1 and
        // uses the ticks unchanged.
        return toUniversalTime().toFileTimeUtc();
    }

    public long toFileTimeUtc() {
        // Only kind 2 is converted; kinds 0 and 1 count as UTC already. Dates before the file-time
        // origin give a negative count and throw.
        long t = (kind == 2 ? toUniversalTime().ticks : ticks) - FILE_TIME_OFFSET;
        if (t < 0) {
            throw new ArgumentOutOfRangeException(null, "Not a valid Win32 FileTime.");
        }
        return t;
    }

    public static DateTime fromFileTimeUtc(long fileTime) {
        // No sign check here: the constructor rejects a sum below zero or above MaxValue.
        return new DateTime(fileTime + FILE_TIME_OFFSET, 1);
    }

    public static DateTime fromFileTime(long fileTime) {
        // The UTC value moved to the system zone, kind 2.
        return fromFileTimeUtc(fileTime).toLocalTime();
    }

    /**
     * This and the other equality and ordering helpers read only the ticks, like compareTo.
     */
    public static boolean areEqual(DateTime a, DateTime b) {
        return a.ticks == b.ticks;
    }

    public static boolean isEqual(DateTime a, DateTime b) {
        return a.ticks == b.ticks;
    }

    public static boolean opEquality(DateTime a, DateTime b) {
        return a.ticks == b.ticks;
    }

    public static boolean areNotEqual(DateTime a, DateTime b) {
        return a.ticks != b.ticks;
    }

    public static boolean isNotEqual(DateTime a, DateTime b) {
        return a.ticks != b.ticks;
    }

    public static boolean notEquals(DateTime a, DateTime b) {
        return a.ticks != b.ticks;
    }

    public static boolean isAfter(DateTime a, DateTime b) {
        return a.ticks > b.ticks;
    }

    public static boolean isGreater(DateTime a, DateTime b) {
        return a.ticks > b.ticks;
    }

    public static boolean greaterThan(DateTime a, DateTime b) {
        return a.ticks > b.ticks;
    }

    public static boolean isLess(DateTime a, DateTime b) {
        return a.ticks < b.ticks;
    }

    public static boolean lessThan(DateTime a, DateTime b) {
        return a.ticks < b.ticks;
    }

    /**
     * Compares the ticks only; the kind does not take part, as in .NET.
     */
    @Override
    public int compareTo(DateTime other) {
        return Long.compare(ticks, other.ticks);
    }

    public int compareWith(DateTime other) {
        return compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Kind is left out to match compareTo; a DateTime never equals an object of another type.
        return obj instanceof DateTime && ((DateTime) obj).ticks == ticks;
    }

    @Override
    public int hashCode() {
        // XORs the low and high 32 bits of the ticks, so equal ticks hash equally whatever the
        // kind.
        return (int) ticks ^ (int) (ticks >> 32);
    }

    /**
     * Keeps the kind; the failure paths put copies of MinValue in result arrays rather than the
     * shared instance.
     */
    public DateTime copy() {
        return new DateTime(ticks, kind);
    }

    public DateTime duplicate() {
        return copy();
    }

    public DateTime Clone() {
        return copy();
    }

    public DateTime cloneValue() {
        return copy();
    }

    /**
     * Writes into an existing instance, so every other reference to target sees the change.
     */
    public void copyTo(DateTime target) {
        target.ticks = ticks;
        target.kind = kind;
    }

    /**
     * The invariant general form, MM/dd/yyyy HH:mm:ss.
     */
    @Override
    public String toString() {
        return toString("G");
    }

    /**
     * Standard (d, D, f, F, g, G, M, o, r, s, t, T, u, Y) and custom (yyyy, MM, dd, HH, hh, mm, ss,
     * fff, tt, MMMM, dddd, 'text', \c) formats of the invariant culture.
     */
    public String toString(String format) {
        // Null and empty both fall back to the general form.
        if (format == null || format.isEmpty()) {
            format = "G";
        }
        // Any one-letter string is a standard format, so a lone custom letter such as "H" throws
        // here instead of reaching formatCustom.
        if (format.length() == 1) {
            switch (format.charAt(0)) {
                case 'd': format = "MM/dd/yyyy"; break;
                case 'D': format = "dddd, dd MMMM yyyy"; break;
                case 'f': format = "dddd, dd MMMM yyyy HH:mm"; break;
                case 'F': format = "dddd, dd MMMM yyyy HH:mm:ss"; break;
                case 'g': format = "MM/dd/yyyy HH:mm"; break;
                case 'G': format = "MM/dd/yyyy HH:mm:ss"; break;
                case 'M': case 'm': format = "MMMM dd"; break;
                case 'O': case 'o': format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK"; break;
                // r and u move a local value to UTC first and return at once, since their patterns
                // end in a fixed GMT or Z label; other kinds are written unchanged.
                case 'R': case 'r': return toUniversalTimeIfLocal().toString("ddd, dd MMM yyyy HH':'mm':'ss 'GMT'");
                case 's': format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss"; break;
                case 't': format = "HH:mm"; break;
                case 'T': format = "HH:mm:ss"; break;
                case 'u': return toUniversalTimeIfLocal().toString("yyyy'-'MM'-'dd HH':'mm':'ss'Z'");
                case 'Y': case 'y': format = "yyyy MMMM"; break;
                default: throw new FormatException("Input string was not in a correct format.");
            }
        }
        // Longer strings are custom patterns, e.g. "yyyy-MM-dd" passes through untouched.
        return formatCustom(format);
    }

    /**
     * As toString(format): the format info can only be the invariant culture's.
     */
    public String toString(String format, DateTimeFormatInfo formatInfo) {
        // formatInfo is not read.
        return toString(format);
    }

    /**
     * As tryParse(s, result), and also reads the invariant long forms that toString writes for
     * "D", "f" and "F": [dddd, ]dd MMMM yyyy [HH:mm[:ss]]. The format info can only be the
     * invariant culture's; the styles (DateTimeStyles) are not used.
     */
    public static boolean tryParse(String s, DateTimeFormatInfo formatInfo, int styles, DateTime[] result) {
        // The optional word and comma skip a day name without checking it against the date, e.g.
        // "Monday, 05 March 2012 14:30" gives 2012-03-05 14:30 whatever weekday that is.
        java.util.regex.Matcher m = s == null ? null : java.util.regex.Pattern
                .compile("(?:[A-Za-z]+,\\s*)?(\\d{1,2})\\s+([A-Za-z]+)\\s+(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?")
                .matcher(s.trim());
        if (m != null && m.matches()) {
            // indexOf returns -1 for an unknown or differently cased month name, which becomes 0
            // and skips this form.
            int month = java.util.Arrays.asList(MONTH_NAMES).indexOf(m.group(2)) + 1;
            if (month > 0) {
                try {
                    // The constructor's range checks reject text such as "31 April 2012", which
                    // then goes on to the two-argument tryParse. The result has kind 0.
                    result[0] = new DateTime(Integer.parseInt(m.group(3)), month, Integer.parseInt(m.group(1)),
                            m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                            m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
                    return true;
                } catch (RuntimeException e) {
                    // not a valid date: falls through to the other forms
                }
            }
        }
        // Also reached when s is null or does not fit the long form.
        return tryParse(s, result);
    }

    /**
     * DateTime.Parse(s, provider, styles): the forms and DateTimeStyles of the primitives
     * DateTimeValue.parse(String, Object, int).
     */
    public static DateTime parse(String s, Object provider, int styles) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue value =
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue.parse(s, provider, styles);
        // Only ticks and kind are taken from the DateTimeValue.
        return new DateTime(value.getTicks(), value.getKind());
    }

    /**
     * value.ToString(format, provider): as toString(format), the format is read with the invariant
     * culture's names whatever the provider.
     */
    public static String format(DateTime value, String format, Object provider) {
        return value.toString(format);
    }

    /**
     * DateTime.ParseExact(s, format, provider): the custom format as DateTimeValue.parse(String,
     * String, Object) reads it; text that does not match throws.
     */
    public static DateTime parseExact(String s, String format, Object provider) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue value =
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue.parse(s, format, provider);
        return new DateTime(value.getTicks(), value.getKind());
    }

    /**
     * DateTime.TryParse(s, provider, styles, out result): the forms of parse(String, Object, int).
     * On failure result[0] is MinValue and false is returned.
     */
    public static boolean tryParse(String s, Object provider, int styles, DateTime[] result) {
        try {
            // Any RuntimeException from parse counts as failure.
            result[0] = parse(s, provider, styles);
            return true;
        } catch (RuntimeException e) {
            result[0] = MIN_VALUE.copy();
            return false;
        }
    }

    /**
     * DateTime.TryParseExact(s, format, provider, styles, out result) with the custom format of the
     * invariant culture. On failure result[0] is MinValue and false is returned.
     */
    public static boolean tryParseExact(String s, String format, Object provider, int styles, DateTime[] result) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue[] value =
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue[1];
        // On a false return value[0] is not read.
        if (!com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue
                .tryParseExact(s, format, provider, styles, value)) {
            result[0] = MIN_VALUE.copy();
            return false;
        }
        result[0] = new DateTime(value[0].getTicks(), value[0].getKind());
        return true;
    }

    /**
     * Reads ISO 8601 text (date, optional time, fraction and offset) or the invariant
     * MM/dd/yyyy [HH:mm[:ss]] form. On failure result[0] is MinValue and false is returned.
     */
    public static boolean tryParse(String s, DateTime[] result) {
        try {
            result[0] = parse(s);
            return true;
        } catch (RuntimeException e) {
            result[0] = MIN_VALUE.copy();
            return false;
        }
    }

    /**
     * Patterns are tried in order: date only, date and time without offset, then with Z or an
     * offset, then month/day/year. The second pattern has no offset part, so text with an offset
     * always reaches the third.
     */
    public static DateTime parse(String s) {
        if (s == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("s");
        }
        String t = s.trim();
        try {
            if (t.matches("\\d{4}-\\d{2}-\\d{2}")) {
                // A bare date gives midnight with kind 0.
                return new DateTime(fromLocalDateTime(LocalDate.parse(t).atStartOfDay()), 0);
            }
            if (t.matches("\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?")) {
                // A space separator becomes T for LocalDateTime.parse; fraction digits past the
                // seventh are cut by fromLocalDateTime.
                return new DateTime(fromLocalDateTime(LocalDateTime.parse(t.replace(' ', 'T'))), 0);
            }
            if (t.matches("\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?(Z|[+-]\\d{2}:\\d{2})")) {
                // The offset only fixes the instant; the result is that instant in the system zone
                // with kind 2, e.g. 12:00Z read in a +02:00 zone gives 14:00.
                Instant instant = OffsetDateTime.parse(t.replace(' ', 'T')).toInstant();
                return fromInstant(instant, 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").matcher(t);
            if (m.matches()) {
                // Groups are month, day, year, so "03/05/2012" is March 5. Out-of-range numbers
                // throw ArgumentOutOfRangeException from the constructor, which the
                // DateTimeParseException catch below does not take.
                return new DateTime(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                        m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
            }
        } catch (DateTimeParseException e) {
            // falls through to the format error
        }
        // Reached for text fitting no pattern and for ISO text java.time rejects, such as
        // 2021-02-30.
        throw new FormatException("String was not recognized as a valid DateTime.");
    }

    private DateTime toUniversalTimeIfLocal() {
        return kind == 2 ? toUniversalTime() : this;
    }

    private DateTime add(double value, long scale) {
        // Scales to milliseconds and rounds half away from zero: addSeconds(1.23456) gives
        // 1,234.56 + 0.5, truncated to 1,235 ms, or 12,350,000 ticks. Anything finer than a
        // millisecond is lost.
        long millis = (long) (value * scale + (value >= 0 ? 0.5 : -0.5));
        return addTicks(millis * TICKS_PER_MILLISECOND);
    }

    private LocalDateTime toLocalDateTime() {
        // Whole days since 0001-01-01, shifted to a java.time epoch day; the remaining ticks times
        // 100 are the nanoseconds into that day.
        long days = ticks / TICKS_PER_DAY;
        return LocalDate.ofEpochDay(days - DAYS_TO_1970).atStartOfDay().plusNanos((ticks % TICKS_PER_DAY) * 100);
    }

    private static long fromLocalDateTime(LocalDateTime t) {
        // Inverse of toLocalDateTime; nanoseconds are divided by 100, truncating anything finer
        // than a tick. Years outside 1 to 9999 give ticks the constructor rejects.
        return (t.toLocalDate().toEpochDay() + DAYS_TO_1970) * TICKS_PER_DAY + t.toLocalTime().toNanoOfDay() / 100;
    }

    private static DateTime fromInstant(Instant instant, int kind) {
        // Kind 2 reads the wall clock in the system zone; every other kind reads it in UTC.
        LocalDateTime t = kind == 2 ? LocalDateTime.ofInstant(instant, ZoneId.systemDefault()) : LocalDateTime.ofInstant(instant, ZoneOffset.UTC);
        return new DateTime(fromLocalDateTime(t), kind);
    }

    private String formatCustom(String f) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Each step takes a run of one character and its length n, and the length picks the
        // output, so "yy", "MMM" and "dddd" differ only by n.
        while (i < f.length()) {
            char c = f.charAt(i);
            int n = 1;
            while (i + n < f.length() && f.charAt(i + n) == c) {
                n++;
            }
            switch (c) {
                case 'y': {
                    int y = getYear();
                    // One or two y give the year modulo 100: "yy" for 2009 is "09" and "y" is "9";
                    // three or more pad the full year to n digits.
                    sb.append(n <= 2 ? pad(y % 100, n) : pad(y, n));
                    break;
                }
                case 'M':
                    // One or two M give the number, three the first three letters of the English
                    // name, four or more the full name; d does the same with the weekday name.
                    sb.append(n >= 4 ? MONTH_NAMES[getMonth() - 1] : n == 3 ? MONTH_NAMES[getMonth() - 1].substring(0, 3) : pad(getMonth(), n));
                    break;
                case 'd':
                    sb.append(n >= 4 ? DAY_NAMES[getDayOfWeek()] : n == 3 ? DAY_NAMES[getDayOfWeek()].substring(0, 3) : pad(getDay(), n));
                    break;
                case 'H':
                    // Widths over 2 are capped, so "HHH" writes two digits.
                    sb.append(pad(getHour(), Math.min(n, 2)));
                    break;
                case 'h': {
                    int h = getHour() % 12;
                    // Hours 0 and 12 both show as 12 on the 12-hour clock.
                    sb.append(pad(h == 0 ? 12 : h, Math.min(n, 2)));
                    break;
                }
                case 'm':
                    sb.append(pad(getMinute(), Math.min(n, 2)));
                    break;
                case 's':
                    sb.append(pad(getSecond(), Math.min(n, 2)));
                    break;
                case 'f':
                case 'F': {
                    // The sub-second ticks padded to seven digits, then the first n kept: a
                    // remainder of 1,230,000 gives "1230000", and "fff" gives "123".
                    String digits = pad(ticks % TICKS_PER_SECOND, 7).substring(0, Math.min(n, 7));
                    if (c == 'F') {
                        // F drops trailing zeros; if nothing is left, a '.' just written is
                        // removed, so "ss.FFF" on a whole second gives "15" rather than "15.".
                        digits = digits.replaceAll("0+$", "");
                        if (digits.isEmpty() && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.') {
                            sb.setLength(sb.length() - 1);
                        }
                    }
                    sb.append(digits);
                    break;
                }
                case 't':
                    // Writes "A" or "P" for one t and "AM" or "PM" for two or more.
                    sb.append((getHour() < 12 ? "AM" : "PM"), 0, n == 1 ? 1 : 2);
                    break;
                case 'K':
                    // Kind 0 and any kind other than 1 or 2 write nothing.
                    if (kind == 1) {
                        sb.append('Z');
                    } else if (kind == 2) {
                        sb.append(offsetText());
                    }
                    break;
                case '\'':
                case '"': {
                    // Text up to the matching quote is copied with no escapes inside; continue
                    // skips the run-length step, so "''" writes nothing.
                    int end = f.indexOf(c, i + 1);
                    if (end < 0) {
                        throw new FormatException("Cannot find a matching quote character for the character '" + c + "'.");
                    }
                    sb.append(f, i + 1, end);
                    i = end + 1;
                    continue;
                }
                case '\\':
                    // A trailing backslash writes nothing; i then passes the end and the loop
                    // stops.
                    if (i + 1 < f.length()) {
                        sb.append(f.charAt(i + 1));
                    }
                    i += 2;
                    continue;
                default:
                    // Any other character, such as ':', '/', ',' or a letter with no meaning here,
                    // is copied with its whole run.
                    sb.append(f, i, i + n);
            }
            i += n;
        }
        return sb.toString();
    }

    private String offsetText() {
        // The system zone's offset at this value's wall-clock time.
        int seconds = ZoneId.systemDefault().getRules().getOffset(toLocalDateTime()).getTotalSeconds();
        // Written as ±hh:mm from whole minutes: -19,800 s is 330 min, giving "-05:30".
        int m = Math.abs(seconds) / 60;
        return (seconds < 0 ? "-" : "+") + pad(m / 60, 2) + ":" + pad(m % 60, 2);
    }

    private static String pad(long value, int width) {
        // Left-pads with zeros up to width and never shortens: pad(7, 2) is "07", pad(2009, 2)
        // stays "2009".
        StringBuilder s = new StringBuilder(Long.toString(value));
        while (s.length() < width) {
            s.insert(0, '0');
        }
        return s.toString();
    }

    /**
     * Like the other helpers, reads ticks only.
     */
    public static boolean isGreaterOrEqual(DateTime a, DateTime b) {
        return a.ticks >= b.ticks;
    }

    public static boolean isLessOrEqual(DateTime a, DateTime b) {
        return a.ticks <= b.ticks;
    }
}
