/*
 * Stores a date and time as a tick count plus an int kind, and converts between ticks and
 * java.time through toLocal and toTicks. Those two helpers treat the ticks as a wall clock at
 * offset zero, whatever the kind. The system default zone is applied only in toUniversalTime,
 * toLocalTime, toDate, toBinary, fromBinary, and the K and z specifiers. Parsing tries fixed regex
 * forms in tryParse, or translates a custom format to a DateTimeFormatter pattern in
 * toJavaPattern. Formatting expands a standard one-letter format into a custom pattern that
 * formatCustom walks run by run. Comparison, equality and hashing use the ticks alone, and
 * withStyles and copyTo are the only code that changes fields after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time as .NET System.DateTime: 100-nanosecond ticks since 0001-01-01 00:00 and a
 * kind (0 unspecified, 1 UTC, 2 local). A mutable value (copyTo/copyFrom write it into their argument), as the
 * struct it stands for. Text is written and read with the invariant culture.
 */
public final class DateTimeValue implements Comparable<DateTimeValue> {
    /**
     * The constructors do not check the kind, so any int is stored. Code here only tests for these
     * three values, and any other kind is handled like unspecified.
     */
    public static final int KIND_UNSPECIFIED = 0;
    public static final int KIND_UTC = 1;
    public static final int KIND_LOCAL = 2;

    /**
     * One tick is 100 ns, so a millisecond is 10,000 ticks and a day is 86,400 s times 10,000,000
     * ticks.
     */
    private static final long TICKS_PER_MILLISECOND = 10_000L;
    private static final long TICKS_PER_SECOND = 10_000_000L;
    private static final long TICKS_PER_DAY = 864_000_000_000L;
    /**
     * Used only by toLocal and toTicks to shift between tick counts and java.time epoch seconds.
     */
    private static final long UNIX_EPOCH_TICKS = 621_355_968_000_000_000L;
    /**
     * The last tick of 9999-12-31. The constructor rejects anything above it, and so does all
     * arithmetic, since every result goes through the constructor.
     */
    private static final long MAX_TICKS = 3_155_378_975_999_999_999L;
    /** Ticks of 1899-12-30, day 0 of the OLE Automation date. */
    private static final long OA_EPOCH_TICKS = 599_264_352_000_000_000L;

    /** DateTime.MinValue (0001-01-01 00:00:00). Copy it before changing. */
    public static final DateTimeValue MIN_VALUE = new DateTimeValue(0L);
    /**
     * MinValue is the same object as MIN_VALUE. DEFAULT_VALUE, EMPTY and DEFAULT are separate
     * instances that hold the same zero ticks.
     */
    public static final DateTimeValue MinValue = MIN_VALUE;
    public static final DateTimeValue MAX_VALUE = new DateTimeValue(MAX_TICKS);
    /** default(DateTime), the same as MinValue. */
    public static final DateTimeValue DEFAULT_VALUE = new DateTimeValue(0L);
    public static final DateTimeValue EMPTY = new DateTimeValue(0L);
    public static final DateTimeValue DEFAULT = new DateTimeValue(0L);

    /**
     * Kept within 0 to MAX_TICKS by the constructor. copyTo writes it without a check, but it only
     * copies from a value that already passed that check.
     */
    private long ticks;
    private int kind;

    /**
     * Leaves ticks at 0 and the kind unspecified, the same as MinValue.
     */
    public DateTimeValue() {
    }

    public DateTimeValue(long ticks) {
        this(ticks, KIND_UNSPECIFIED);
    }

    public DateTimeValue(long ticks, int kind) {
        // Every path that creates a value ends here. For example, addTicks(1) on MAX_VALUE throws
        // IllegalArgumentException, and so does new DateTimeValue(-1).
        if (ticks < 0 || ticks > MAX_TICKS) {
            throw new IllegalArgumentException("Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        }
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTimeValue(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, KIND_UNSPECIFIED);
    }

    public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, KIND_UNSPECIFIED);
    }

    /** The given date and time of the given kind (DateTimeKind value). */
    public DateTimeValue(int year, int month, int day, int hour, int minute, int second, long kind) {
        // LocalDateTime.of throws DateTimeException for an impossible field, such as month 13 or
        // February 30, before the tick range is checked. The kind is narrowed to int by the cast.
        this(toTicks(LocalDateTime.of(year, month, day, hour, minute, second)), (int) kind);
    }

    /** The given date and time, with milliseconds, of the given kind. */
    public DateTimeValue(int year, int month, int day, int hour, int minute, int second, int millisecond, long kind) {
        // The millisecond argument is not range-checked and is added as ticks in long arithmetic.
        // For example, 1500 carries over to the next second plus 500 ms.
        this(toTicks(LocalDateTime.of(year, month, day, hour, minute, second)) + millisecond * TICKS_PER_MILLISECOND, (int) kind);
    }

    // ---- factories

    /** DateTime.Now: the local time. */
    public static DateTimeValue now() {
        // Stores the system zone's current wall clock as ticks, so getHour and the other accessors
        // return local fields directly.
        return fromLocal(LocalDateTime.now(), KIND_LOCAL);
    }

    public static DateTimeValue getNow() {
        return now();
    }

    public static DateTimeValue utcNow() {
        // The wall clock at offset zero, tagged UTC.
        return fromLocal(LocalDateTime.now(ZoneOffset.UTC), KIND_UTC);
    }

    public static DateTimeValue empty() {
        // Each call returns a fresh copy, so callers may change the result without touching the
        // shared MIN_VALUE.
        return MIN_VALUE.copy();
    }

    public static DateTimeValue defaultValue() {
        return MIN_VALUE.copy();
    }

    public static DateTimeValue getDefault() {
        return MIN_VALUE.copy();
    }

    /** The local date and time of the instant. */
    public static DateTimeValue fromDate(Date date) {
        // A null date throws NullPointerException at toInstant.
        return fromLocal(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()), KIND_LOCAL);
    }

    /** The instant: UTC values as UTC, the others as local time. */
    public static Date toDate(DateTimeValue value) {
        return value.toDate();
    }

    /** DateTime.FromOADate: days since 1899-12-30, the fraction being the time of day. */
    public static DateTimeValue fromOADate(double value) {
        long millis = (long) (value * 86_400_000d + (value >= 0 ? 0.5 : -0.5));
        // For example, 1.5 gives 129,600,000 ms, noon of day one. For -1.25, the rounding gives
        // -108,000,000. Its remainder by a day is -21,600,000, and subtracting twice that gives
        // -64,800,000, which is 06:00 of day minus one. A result outside the tick range throws in
        // the constructor.
        if (millis < 0) {
            // negative dates count the time of day forward from the date part
            millis -= (millis % 86_400_000L) * 2;
        }
        return new DateTimeValue(OA_EPOCH_TICKS + millis * TICKS_PER_MILLISECOND);
    }

    /** DateTime.Parse with the invariant culture: ISO 8601 forms, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy [HH:mm:ss]". */
    public static DateTimeValue parse(String text) {
        // A one-element array serves as the out parameter of tryParse.
        DateTimeValue[] result = new DateTimeValue[1];
        if (!tryParse(text, result)) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.");
        }
        return result[0];
    }

    public static boolean tryParse(String text, DateTimeValue[] result) {
        if (text == null) {
            return false;
        }
        // Surrounding whitespace is removed before any pattern is tried.
        String s = text.trim();
        try {
            // Text ending in Z, or with an explicit offset of the form +hh:mm, is parsed as an
            // OffsetDateTime after any space is changed to T. Z keeps the UTC wall clock with kind
            // UTC. An offset is moved to the system zone with kind local, so 10:00+02:00 is the
            // instant 08:00 UTC shown as local time. Text such as "abcZ" enters this branch, fails
            // in OffsetDateTime.parse, and ends as false through the catch.
            if (s.endsWith("Z") || s.matches(".*[T ]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?[+-]\\d{2}:\\d{2}$")) {
                OffsetDateTime offset = OffsetDateTime.parse(s.replace(' ', 'T'));
                if (s.endsWith("Z")) {
                    result[0] = fromLocal(offset.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime(), KIND_UTC);
                } else {
                    result[0] = fromLocal(LocalDateTime.ofInstant(offset.toInstant(), ZoneId.systemDefault()), KIND_LOCAL);
                }
                return true;
            }
            // A bare date becomes midnight with kind unspecified.
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
                result[0] = fromLocal(LocalDateTime.parse(s + "T00:00:00"), KIND_UNSPECIFIED);
                return true;
            }
            if (s.matches("\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?")) {
                result[0] = fromLocal(LocalDateTime.parse(s.replace(' ', 'T')), KIND_UNSPECIFIED);
                return true;
            }
            // The pattern is compiled on every call. Group 1 is the month and group 2 the day, so
            // a/b/yyyy reads a as the month. Absent time groups are null and become 0.
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").matcher(s);
            if (m.matches()) {
                result[0] = fromLocal(LocalDateTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                        m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6))), KIND_UNSPECIFIED);
                return true;
            }
        } catch (java.time.DateTimeException ex) {
            return false;
        }
        // No form matched, for example text with seconds but no date.
        return false;
    }

    /**
     * DateTime.ParseExact(text, format, provider): the text must match the custom format (yyyy, yy,
     * MM, M, dd, d, HH, H, hh, h, mm, m, ss, s, f..., tt, literal and quoted text). Missing time
     * fields are 0, missing month and day 1.
     */
    public static DateTimeValue parse(String text, String format, Object provider) {
        // The message names the first null argument, checking text before format.
        if (text == null || format == null) {
            throw new IllegalArgumentException(text == null ? "s" : "format");
        }
        try {
            // Month, day and time fields missing from the format are filled by parseDefaulting.
            // The year has none, so a format without y cannot resolve to a LocalDateTime and
            // throws. Locale.ENGLISH supplies the month names, day names and AM/PM markers.
            java.time.format.DateTimeFormatter parser = new java.time.format.DateTimeFormatterBuilder()
                    .appendPattern(toJavaPattern(format))
                    .parseDefaulting(java.time.temporal.ChronoField.MONTH_OF_YEAR, 1)
                    .parseDefaulting(java.time.temporal.ChronoField.DAY_OF_MONTH, 1)
                    .parseDefaulting(java.time.temporal.ChronoField.HOUR_OF_DAY, 0)
                    .parseDefaulting(java.time.temporal.ChronoField.MINUTE_OF_HOUR, 0)
                    .parseDefaulting(java.time.temporal.ChronoField.SECOND_OF_MINUTE, 0)
                    .toFormatter(Locale.ENGLISH);
            return fromLocal(LocalDateTime.parse(text.trim(), parser), KIND_UNSPECIFIED);
        } catch (java.time.DateTimeException ex) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.", ex);
        }
    }

    /** DateTime.ParseExact(text, format, provider, styles); the styles as in parse(String, Object, int). */
    public static DateTimeValue parse(String text, String format, Object provider, int styles) {
        // An exact parse always yields kind unspecified, so only AssumeUniversal or AssumeLocal
        // can give it a kind before the other flags apply.
        return withStyles(parse(text, format, provider), styles);
    }

    /** DateTime.TryParseExact(text, format, provider, styles, out result); on failure result[0] is MinValue. */
    public static boolean tryParseExact(String text, String format, Object provider, int styles, DateTimeValue[] result) {
        // This also catches the IllegalArgumentException that appendPattern throws for an unusable
        // translated pattern, which parse does not wrap. A null result array still throws
        // NullPointerException.
        try {
            result[0] = parse(text, format, provider, styles);
            return true;
        } catch (IllegalArgumentException ex) {
            // A fresh instance rather than MIN_VALUE, so the caller may change it freely.
            result[0] = new DateTimeValue(0L);
            return false;
        }
    }

    /** The java.time pattern of a .NET custom date and time format. */
    private static String toJavaPattern(String format) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Runs of one character are handled together. For example, "yyyy-MM-dd HH:mm" becomes
        // "uuuu-MM-dd HH:mm". y maps to u, so no era field is needed, and yyy widens to four u.
        // ddd or longer becomes E for day names. Any run of t becomes a single a.
        while (i < format.length()) {
            char c = format.charAt(i);
            int n = 1;
            while (i + n < format.length() && format.charAt(i + n) == c) {
                n++;
            }
            switch (c) {
                case 'y': repeat(sb, 'u', n == 1 ? 1 : n == 2 ? 2 : 4); break;
                case 'M': repeat(sb, 'M', Math.min(n, 4)); break;
                case 'd': repeat(sb, n <= 2 ? 'd' : 'E', n <= 2 ? n : (n == 3 ? 3 : 4)); break;
                case 'H': repeat(sb, 'H', Math.min(n, 2)); break;
                case 'h': repeat(sb, 'h', Math.min(n, 2)); break;
                case 'm': repeat(sb, 'm', Math.min(n, 2)); break;
                case 's': repeat(sb, 's', Math.min(n, 2)); break;
                case 'f': case 'F': repeat(sb, 'S', Math.min(n, 7)); break;
                case 't': sb.append('a'); break;
                // The escaped character is emitted literally and both characters are consumed. A
                // trailing backslash is dropped.
                case '\\':
                    if (i + 1 < format.length()) {
                        appendLiteral(sb, format.charAt(i + 1));
                    }
                    n = 2;
                    break;
                case '\'':
                case '"': {
                    // An unterminated quote takes the rest of the format as literal text. Contrast
                    // formatCustom, which throws in that case.
                    int end = format.indexOf(c, i + 1);
                    if (end < 0) {
                        end = format.length();
                    }
                    for (int k = i + 1; k < end; k++) {
                        appendLiteral(sb, format.charAt(k));
                    }
                    n = end - i + 1;
                    break;
                }
                default:
                    // Every other character, such as '-', ':', '/' or a space, is copied once for
                    // each repeat.
                    for (int k = 0; k < n; k++) {
                        appendLiteral(sb, c);
                    }
                    break;
            }
            i += n;
        }
        return sb.toString();
    }

    private static void repeat(StringBuilder sb, char c, int count) {
        for (int k = 0; k < count; k++) {
            sb.append(c);
        }
    }

    private static void appendLiteral(StringBuilder sb, char c) {
        // Letters and the characters DateTimeFormatter reserves are wrapped in single quotes so
        // they match literally. A quote itself is written as a doubled quote inside quotes. Other
        // characters pass through bare.
        if (Character.isLetter(c) || c == '\'' || c == '[' || c == ']' || c == '#' || c == '{' || c == '}') {
            sb.append('\'').append(c == '\'' ? "''" : String.valueOf(c)).append('\'');
        } else {
            sb.append(c);
        }
    }

    /** DateTimeStyles flags read by parse/tryParse with styles. */
    public static final int STYLES_ADJUST_TO_UNIVERSAL = 16;
    /**
     * Tested as bit flags, so several can be combined with |.
     */
    public static final int STYLES_ASSUME_LOCAL = 32;
    public static final int STYLES_ASSUME_UNIVERSAL = 64;
    public static final int STYLES_ROUNDTRIP_KIND = 128;

    /**
     * DateTime.Parse(text, provider, styles): the forms of parse(String) (the provider does not change
     * them), then the styles: a time without zone is taken as UTC (AssumeUniversal) or local
     * (AssumeLocal); AdjustToUniversal gives the UTC time, else a time with a zone becomes local time
     * (RoundtripKind keeps a UTC kind).
     */
    public static DateTimeValue parse(String text, Object provider, int styles) {
        DateTimeValue[] result = new DateTimeValue[1];
        if (!tryParse(text, provider, styles, result)) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.");
        }
        return result[0];
    }

    /** DateTime.TryParse(text, provider, styles, out result); see parse(String, Object, int). */
    public static boolean tryParse(String text, Object provider, int styles, DateTimeValue[] result) {
        // The provider is ignored, so text is accepted in the same forms as tryParse(String,
        // DateTimeValue[]).
        if (!tryParse(text, result)) {
            return false;
        }
        result[0] = withStyles(result[0], styles);
        return true;
    }

    private static DateTimeValue withStyles(DateTimeValue value, int styles) {
        // The kind is changed in place on the given object, which is then returned. For example,
        // "10:00" with AssumeUniversal becomes UTC and, with no AdjustToUniversal or
        // RoundtripKind, is then converted to local time. Without either Assume flag, an
        // unspecified value is returned unchanged.
        if (value.kind == KIND_UNSPECIFIED) {
            if ((styles & STYLES_ASSUME_UNIVERSAL) != 0) {
                value.kind = KIND_UTC;
            } else if ((styles & STYLES_ASSUME_LOCAL) != 0) {
                value.kind = KIND_LOCAL;
            }
        }
        if ((styles & STYLES_ADJUST_TO_UNIVERSAL) != 0) {
            // Only a local value is converted. UTC and unspecified values are returned as they
            // are.
            return value.kind == KIND_LOCAL ? value.toUniversalTime() : value;
        }
        return value.kind == KIND_UTC && (styles & STYLES_ROUNDTRIP_KIND) == 0 ? value.toLocalTime() : value;
    }

    // ---- comparison

    public static int compare(DateTimeValue first, DateTimeValue second) {
        // The kind is ignored, so a UTC and a local value with the same ticks compare as equal.
        return Long.compare(first.ticks, second.ticks);
    }

    public static int compare(long firstTicks, long secondTicks) {
        return Long.compare(firstTicks, secondTicks);
    }

    public static boolean areEqual(DateTimeValue first, DateTimeValue second) {
        return first.ticks == second.ticks;
    }

    public static boolean isEqual(DateTimeValue first, DateTimeValue second) {
        return first.ticks == second.ticks;
    }

    public static boolean notEqual(DateTimeValue first, DateTimeValue second) {
        return first.ticks != second.ticks;
    }

    public static boolean notEquals(DateTimeValue first, DateTimeValue second) {
        return first.ticks != second.ticks;
    }

    /** first - second. */
    public static TimeSpan2 subtract(DateTimeValue first, DateTimeValue second) {
        // May be negative when second is later than first.
        return new TimeSpan2(first.ticks - second.ticks);
    }

    @Override
    public int compareTo(DateTimeValue other) {
        return Long.compare(ticks, other.ticks);
    }

    /** Equal when the ticks are equal (the kind is not compared, as in .NET). */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateTimeValue && ((DateTimeValue) obj).ticks == ticks;
    }

    @Override
    public int hashCode() {
        // Hashes the ticks alone, matching equals.
        return Long.hashCode(ticks);
    }

    // ---- fields

    public long getTicks() {
        return ticks;
    }

    public int getKind() {
        return kind;
    }

    public int getYear() {
        // Each accessor reads the wall clock from the ticks through toLocal, with no zone
        // conversion, whatever the kind.
        return toLocal().getYear();
    }

    public int getMonth() {
        return toLocal().getMonthValue();
    }

    public int getDay() {
        return toLocal().getDayOfMonth();
    }

    public int getHour() {
        return toLocal().getHour();
    }

    public int getMinute() {
        return toLocal().getMinute();
    }

    public int getSecond() {
        return toLocal().getSecond();
    }

    public int getMillisecond() {
        // Computed from the ticks directly. For example, 12,345,678 ticks gives 1234 ms, and %
        // 1000 leaves 234.
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    /** DayOfWeek as .NET counts it: 0 Sunday ... 6 Saturday. */
    public int getDayOfWeek() {
        // java.time numbers Monday 1 through Sunday 7, so % 7 turns Sunday into 0 and leaves the
        // other days unchanged.
        return toLocal().getDayOfWeek().getValue() % 7;
    }

    public int getDayOfYear() {
        return toLocal().getDayOfYear();
    }

    /** The date part (midnight), of the same kind. */
    public DateTimeValue getDate() {
        // Drops the remainder of a day, so 1.5 days of ticks becomes 864,000,000,000.
        return new DateTimeValue(ticks - ticks % TICKS_PER_DAY, kind);
    }

    public TimeSpan2 getTimeOfDay() {
        return new TimeSpan2(ticks % TICKS_PER_DAY);
    }

    // ---- arithmetic

    public DateTimeValue addTicks(long value) {
        return new DateTimeValue(ticks + value, kind);
    }

    public DateTimeValue addMilliseconds(double value) {
        // Rounds half away from zero to the nearest tick. For example, 0.00005 ms is 0.5 ticks,
        // which becomes 1, while 0.00004 ms becomes 0.
        return addTicks((long) (value * TICKS_PER_MILLISECOND + (value >= 0 ? 0.5 : -0.5)));
    }

    public DateTimeValue addSeconds(double value) {
        // Every coarser unit is scaled to milliseconds first, so addDays(1.5) adds 129,600,000 ms.
        return addMilliseconds(value * 1000d);
    }

    public DateTimeValue addMinutes(double value) {
        return addMilliseconds(value * 60_000d);
    }

    public DateTimeValue addHours(double value) {
        return addMilliseconds(value * 3_600_000d);
    }

    public DateTimeValue addDays(double value) {
        return addMilliseconds(value * 86_400_000d);
    }

    /** this - other. */
    public TimeSpan2 subtract(DateTimeValue other) {
        return new TimeSpan2(ticks - other.ticks);
    }

    /** DateTime.ToOADate: days since 1899-12-30, the time of day as the fraction. */
    /** DateTime.ToUniversalTime: a UTC value stays, a local or unspecified one is taken as local time. */
    public DateTimeValue toUniversalTime() {
        // toUtcTicks leaves a UTC value's ticks as they are and reads any other kind as a
        // system-zone wall clock.
        return new DateTimeValue(toUtcTicks(), KIND_UTC);
    }

    /** DateTime.ToLocalTime: a local value stays, a UTC or unspecified one is taken as UTC. */
    public DateTimeValue toLocalTime() {
        // Returns a copy rather than this, so the result never shares state with the receiver.
        if (kind == KIND_LOCAL) {
            return new DateTimeValue(ticks, KIND_LOCAL);
        }
        // The wall clock is read as a UTC instant, then shown in the system zone.
        return fromLocal(LocalDateTime.ofInstant(toLocal().toInstant(ZoneOffset.UTC), ZoneId.systemDefault()), KIND_LOCAL);
    }

    public double toOADate() {
        if (ticks == 0) {
            // .NET gives 0 for DateTime.MinValue
            return 0d;
        }
        // Integer division drops sub-millisecond ticks. Before the OA epoch, the time of day is
        // mirrored to count forward from the date part. For example, -64,800,000 ms has a fraction
        // of -64,800,000, so subtracting twice 21,600,000 gives -108,000,000, which is -1.25. This
        // is the inverse of fromOADate.
        long millis = (ticks - OA_EPOCH_TICKS) / TICKS_PER_MILLISECOND;
        if (millis < 0) {
            long fraction = millis % 86_400_000L;
            if (fraction != 0) {
                millis -= (86_400_000L + fraction) * 2;
            }
        }
        return millis / 86_400_000d;
    }

    /** DateTime.ToBinary: the ticks with the kind in the top two bits; local times as UTC ticks. */
    public long toBinary() {
        if (kind == KIND_LOCAL) {
            // A local value is stored as UTC ticks with the top bit set. A negative UTC tick count
            // is wrapped by adding 2^62, so it fits the 62 value bits.
            long utc = toUtcTicks();
            if (utc < 0) {
                utc += 0x4000000000000000L;
            }
            return utc | 0x8000000000000000L;
        }
        // The kind goes into bits 62 and 63, so UTC sets bit 62 and unspecified leaves the ticks
        // unchanged.
        return ticks | ((long) kind << 62);
    }

    /** DateTime.FromBinary: the inverse of toBinary; a local value comes back in this zone's time. */
    public static DateTimeValue fromBinary(long data) {
        // Keeps the low 62 bits, which hold the ticks.
        long value = data & 0x3FFFFFFFFFFFFFFFL;
        if ((data & 0x8000000000000000L) == 0) {
            // With bit 63 clear, the shift leaves 0 or 1, so only unspecified or UTC comes back
            // here.
            return new DateTimeValue(value, (int) (data >>> 62));
        }
        // Reverses the wrap toBinary applies. A value within one day below 2^62 is taken as a
        // negative UTC tick count.
        if (value > 0x4000000000000000L - TICKS_PER_DAY) {
            value -= 0x4000000000000000L;
        }
        // The offset is looked up at the UTC instant, with a negative count clamped to 0 for the
        // lookup only.
        LocalDateTime utc = new DateTimeValue(Math.max(value, 0L), KIND_UTC).toLocal();
        long offset = ZoneId.systemDefault().getRules().getOffset(utc.toInstant(ZoneOffset.UTC)).getTotalSeconds() * TICKS_PER_SECOND;
        value += offset;
        // After adding the offset, a negative result is raised by one day and a result past
        // MAX_TICKS is clamped, so the constructor always accepts it.
        if (value < 0) {
            value += TICKS_PER_DAY;
        }
        return new DateTimeValue(Math.min(value, MAX_TICKS), KIND_LOCAL);
    }

    // ---- copies

    public DateTimeValue copy() {
        return new DateTimeValue(ticks, kind);
    }

    public DateTimeValue cloneValue() {
        return copy();
    }

    public DateTimeValue Clone() {
        return copy();
    }

    public void copyTo(DateTimeValue target) {
        // Writes both fields straight into target without validation. That holds because this
        // value passed the constructor check.
        target.ticks = ticks;
        target.kind = kind;
    }

    /** Copies this value into target (the converted CloneTo: a.copyFrom(b) writes a into b). */
    public void copyFrom(DateTimeValue target) {
        this.copyTo(target);
    }

    /** Copies this value into target, as copyFrom (the converted CloneTo under another name). */
    public void assign(DateTimeValue target) {
        this.copyTo(target);
    }

    public Date toDate() {
        LocalDateTime local = toLocal();
        // Only a UTC kind is read at offset zero. A local or unspecified kind is read in the
        // system zone.
        Instant instant = kind == KIND_UTC ? local.toInstant(ZoneOffset.UTC) : local.atZone(ZoneId.systemDefault()).toInstant();
        return Date.from(instant);
    }

    // ---- text

    /** The invariant general format "MM/dd/yyyy HH:mm:ss". */
    @Override
    public String toString() {
        return format("G");
    }

    public String toString(String format) {
        return format(format);
    }

    public String toString(String format, Object provider) {
        return format(format);
    }

    public String format(String format, Object provider) {
        return format(format);
    }

    /**
     * DateTime.ToString(format) with the invariant culture: the standard formats d, D, f, F, g, G,
     * M, o, R, s, t, T, u, U, Y and the custom specifiers (yyyy, MM, MMM, dd, ddd, HH, hh, mm, ss,
     * f..., tt, K, zzz, quoted text and backslash escapes).
     */
    public String format(String format) {
        // A null or empty format falls back to G.
        String pattern = format == null || format.isEmpty() ? "G" : format;
        // Only one-character formats are standard. For example, "d" becomes "MM/dd/yyyy", while
        // "dd" goes to formatCustom as day of month. An unknown single letter throws.
        if (pattern.length() == 1) {
            switch (pattern.charAt(0)) {
                case 'd': pattern = "MM/dd/yyyy"; break;
                case 'D': pattern = "dddd, dd MMMM yyyy"; break;
                case 'f': pattern = "dddd, dd MMMM yyyy HH:mm"; break;
                case 'F': pattern = "dddd, dd MMMM yyyy HH:mm:ss"; break;
                case 'g': pattern = "MM/dd/yyyy HH:mm"; break;
                case 'G': pattern = "MM/dd/yyyy HH:mm:ss"; break;
                case 'm': case 'M': pattern = "MMMM dd"; break;
                case 'o': case 'O': pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK"; break;
                case 'r': case 'R': pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'"; break;
                case 's': pattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss"; break;
                case 't': pattern = "HH:mm"; break;
                case 'T': pattern = "HH:mm:ss"; break;
                case 'u': pattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'"; break;
                // Converts to UTC first, then formats with the F layout.
                case 'U': return new DateTimeValue(toUtcTicks(), KIND_UTC).format("dddd, dd MMMM yyyy HH:mm:ss");
                case 'y': case 'Y': pattern = "yyyy MMMM"; break;
                default: throw new IllegalArgumentException("Input string was not in a correct format.");
            }
        }
        return formatCustom(pattern);
    }

    private String formatCustom(String pattern) {
        // Fields come from the stored wall clock. Only U, K and z consult the system zone.
        LocalDateTime t = toLocal();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int n = 1;
            while (i + n < pattern.length() && pattern.charAt(i + n) == c) {
                n++;
            }
            switch (c) {
                case 'y':
                    // One or two y print the year modulo 100, padded to n. For example, 1987 gives
                    // "87", and 2005 gives "5" for y and "05" for yy. Three or more y print the
                    // whole year, padded to n.
                    sb.append(n <= 2 ? pad(t.getYear() % 100, n) : pad(t.getYear(), n));
                    break;
                case 'M':
                    if (n <= 2) {
                        sb.append(pad(t.getMonthValue(), n));
                    } else {
                        // MMM gives the short English name and MMMM or longer the full name.
                        sb.append(t.getMonth().getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.ENGLISH));
                    }
                    break;
                case 'd':
                    if (n <= 2) {
                        sb.append(pad(t.getDayOfMonth(), n));
                    } else {
                        DayOfWeek dow = t.getDayOfWeek();
                        sb.append(dow.getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.ENGLISH));
                    }
                    break;
                case 'H':
                    sb.append(pad(t.getHour(), Math.min(n, 2)));
                    break;
                case 'h':
                    // A 12-hour clock, so hour 0 shows as 12 and hour 13 as 1.
                    sb.append(pad(t.getHour() % 12 == 0 ? 12 : t.getHour() % 12, Math.min(n, 2)));
                    break;
                case 'm':
                    sb.append(pad(t.getMinute(), Math.min(n, 2)));
                    break;
                case 's':
                    sb.append(pad(t.getSecond(), Math.min(n, 2)));
                    break;
                case 'f':
                case 'F': {
                    // The tick fraction of the second is padded to seven digits and cut to n. For
                    // example, 1,230,000 ticks gives "1230000", and fff gives "123". F also strips
                    // trailing zeros, and when nothing remains it removes a '.' just written
                    // before it. Runs longer than seven are consumed but print seven digits.
                    String digits = pad((int) (ticks % TICKS_PER_SECOND), 7).substring(0, Math.min(n, 7));
                    if (c == 'F') {
                        digits = digits.replaceAll("0+$", "");
                        if (digits.isEmpty() && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.') {
                            sb.setLength(sb.length() - 1);
                        }
                    }
                    sb.append(digits);
                    break;
                }
                case 't':
                    // One t gives A or P, and two or more give AM or PM.
                    sb.append(n == 1 ? (t.getHour() < 12 ? "A" : "P") : (t.getHour() < 12 ? "AM" : "PM"));
                    break;
                case 'K':
                    // UTC prints Z and local prints +hh:mm. An unspecified kind prints nothing.
                    if (kind == KIND_UTC) {
                        sb.append('Z');
                    } else if (kind == KIND_LOCAL) {
                        sb.append(offsetText(true));
                    }
                    break;
                case 'z':
                    // z and zz print hours only, such as "+05". Three or more print "+05:30".
                    sb.append(n >= 3 ? offsetText(true) : offsetText(false));
                    break;
                case '\'':
                case '"': {
                    // An unmatched quote throws here.
                    int end = pattern.indexOf(c, i + 1);
                    if (end < 0) {
                        throw new IllegalArgumentException("Cannot find a matching quote character for the character '" + c + "'.");
                    }
                    sb.append(pattern, i + 1, end);
                    n = end - i + 1;
                    break;
                }
                case '\\':
                    // The escaped character is copied and both characters are consumed. A trailing
                    // backslash prints nothing.
                    if (i + 1 < pattern.length()) {
                        sb.append(pattern.charAt(i + 1));
                    }
                    n = 2;
                    break;
                case '%':
                    // Each % is consumed alone and prints nothing, so the specifier after it is
                    // read normally.
                    n = 1;
                    break;
                default:
                    // Unrecognized characters are copied once per repeat.
                    for (int k = 0; k < n; k++) {
                        sb.append(c);
                    }
                    break;
            }
            i += n;
        }
        return sb.toString();
    }

    // ---- helpers

    private LocalDateTime toLocal() {
        long sinceEpoch = ticks - UNIX_EPOCH_TICKS;
        // floorDiv and floorMod keep the nanoseconds non-negative before 1970. For example, -1
        // tick gives -1 second and 999,999,900 ns.
        long seconds = Math.floorDiv(sinceEpoch, TICKS_PER_SECOND);
        int nanos = (int) Math.floorMod(sinceEpoch, TICKS_PER_SECOND) * 100;
        return LocalDateTime.ofEpochSecond(seconds, nanos, ZoneOffset.UTC);
    }

    private static long toTicks(LocalDateTime time) {
        // Inverse of toLocal. Nanoseconds below 100 are dropped by the division.
        return time.toEpochSecond(ZoneOffset.UTC) * TICKS_PER_SECOND + time.getNano() / 100 + UNIX_EPOCH_TICKS;
    }

    private static DateTimeValue fromLocal(LocalDateTime time, int kind) {
        return new DateTimeValue(toTicks(time), kind);
    }

    private long toUtcTicks() {
        if (kind == KIND_UTC) {
            return ticks;
        }
        LocalDateTime local = toLocal();
        // The wall clock is placed in the system zone by atZone, which resolves gaps and overlaps
        // by the java.time rules. The resulting instant is then read back at offset zero.
        return toTicks(LocalDateTime.ofInstant(local.atZone(ZoneId.systemDefault()).toInstant(), ZoneOffset.UTC));
    }

    private String offsetText(boolean withMinutes) {
        // The offset is looked up for the stored wall clock as a system-zone local time, whatever
        // the kind.
        int seconds = ZoneId.systemDefault().getRules().getOffset(toLocal()).getTotalSeconds();
        String sign = seconds < 0 ? "-" : "+";
        seconds = Math.abs(seconds);
        // For example, -19,800 s gives sign "-", hours 05 and minutes 19,800 / 60 % 60 = 30, so
        // "-05:30".
        String hours = pad(seconds / 3600, 2);
        return withMinutes ? sign + hours + ":" + pad(seconds / 60 % 60, 2) : sign + hours;
    }

    private static String pad(int value, int digits) {
        // Pads with leading zeros but never truncates, so pad(7, 2) is "07" and pad(123, 2) stays
        // "123".
        StringBuilder s = new StringBuilder(Integer.toString(value));
        while (s.length() < digits) {
            s.insert(0, '0');
        }
        return s.toString();
    }
}
