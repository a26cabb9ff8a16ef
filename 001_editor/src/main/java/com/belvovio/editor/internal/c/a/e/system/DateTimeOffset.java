package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.globalization.TimeZoneUtils;
import com.belvovio.editor.internal.shared.core.runtime.internal.util.DateTimeFormatting;
import com.belvovio.editor.internal.shared.core.runtime.internal.globalization.DateTimeFormatInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.util.TimeZone;

/**
 * The DateTimeOffset class
 */
public class DateTimeOffset extends Struct implements Comparable {
    /**
     * The zero offset makes the UTC value of each bound equal its stored DateTime.
     */
    public static DateTimeOffset MaxValue = new DateTimeOffset(DateTime.MaxValue.duplicate(), TimeSpan.Zero.duplicate());
    public static DateTimeOffset MinValue = new DateTimeOffset(DateTime.MinValue.duplicate(), TimeSpan.Zero.duplicate());

    /**
     * Both fields start non-null because constructors and assign write into them with copyTo.
     */
    private DateTime dateTime = new DateTime();
    private TimeSpan offset = new TimeSpan();

    /**
     * Initializes a new instance of the DateTimeOffset structure.
     */
    public DateTimeOffset() {
    }

    /**
     * Initializes a new instance of the DateTimeOffset structure using the specified DateTime value.
     *
     * @param dateTime The date and time of the value object.
     */
    public DateTimeOffset(DateTime dateTime) {
        dateTime.copyTo(this.dateTime);

        // Kind 1 gets a zero offset. Any other kind, 0 included, takes the JVM default time zone's
        // offset at that date, so the result depends on the host setting.
        if (dateTime.getKind() == 1L) {
            TimeSpan.Zero.copyTo(this.offset);
        } else {
            TimeSpan localOffset = TimeZoneUtils.getUtcOffset(TimeZone.getDefault(), dateTime.duplicate());
            localOffset.copyTo(this.offset);
        }

        // The check runs on the UTC value after the offset is applied. For example, MinValue with
        // a positive default-zone offset lands before MinValue and throws.
        if (DateTime.lessThan(getUtcDateTime(), DateTime.MinValue)
                || DateTime.greaterThan(getUtcDateTime(), DateTime.MaxValue)) {
            throw new ArgumentOutOfRangeException("The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Initializes a new instance of the DateTimeOffset structure using the specified DateTime and Time span values.
     *
     * @param dateTime The date and time of the value object.
     * @param offset   The time zone offset value.
     */
    public DateTimeOffset(DateTime dateTime, TimeSpan offset) {
        // Kind 1 requires a zero offset and kind 2 requires the default zone's offset. Kind 0
        // accepts any offset that passes the later checks.
        if (dateTime.getKind() == 1L && !TimeSpan.areEqual(offset, TimeSpan.Zero)) {
            throw new ArgumentException("dateTime.Kind equals Utc and offset does not equal zero.");
        }

        if (dateTime.getKind() == 2L && !TimeSpan.areEqual(offset, TimeZoneUtils.getUtcOffset(TimeZone.getDefault(), dateTime.duplicate()))) {
            throw new ArgumentException("dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
        }

        // 600000000 ticks make one minute. An offset of 5:30 passes, but one carrying 30 extra
        // seconds is rejected.
        if (offset.getTicks() % 600000000L != 0) {
            throw new ArgumentException("offset is not specified in whole minutes.");
        }

        // Both bounds are inclusive, so exactly +14:00 and -14:00 are accepted.
        if (TimeSpan.lessThan(offset, new TimeSpan(-14, 0, 0)) ||
                TimeSpan.greaterThan(offset, new TimeSpan(14, 0, 0))) {
            throw new ArgumentOutOfRangeException("offset is less than -14 hours or greater than 14 hours.");
        }

        // The fields must be assigned before the range check below, because getUtcDateTime reads
        // them.
        dateTime.copyTo(this.dateTime);
        offset.copyTo(this.offset);

        if (DateTime.lessThan(getUtcDateTime(), DateTime.MinValue)
                || DateTime.greaterThan(getUtcDateTime(), DateTime.MaxValue)) {
            throw new ArgumentOutOfRangeException("The UtcDateTime property is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Initializes a new instance of the DateTimeOffset
     * structure using the specified ticks and offset values.
     *
     * @param ticks  The date and time expressed in ticks.
     * @param offset The time zone offset value.
     */
    public DateTimeOffset(long ticks, TimeSpan offset) {
        this(new DateTime(ticks), offset.duplicate());
    }

    /**
     * This compares instants only. Two values with the same UTC time but different offsets compare
     * as 0, yet equals returns false for them.
     */
    public int compareUtc(DateTimeOffset other) {
        return getUtcDateTime().compareWith(other.getUtcDateTime().duplicate());
    }

    @Override
    public int hashCode() {
        // Both fields take part, matching equals, which compares dateTime and offset separately.
        return dateTime.hashCode() ^ offset.hashCode();
    }

    public String toString() {
        return format(null, null);
    }

    public String toString(String format) {
        return format(format, null);
    }

    public String format(String format, IFormatProvider formatProvider) {
        boolean utcTime = false, has12HourModeFormat = false;
        DateTimeFormatInfo dfi = DateTimeFormatInfo.getInstance(formatProvider);

        boolean useUniversalDefaultPattern = formatProvider == null;
        // A null or empty format builds "date time" from dfi and makes sure the pattern has "zzz".
        // A pattern that has only "z", like "HH:mm z", becomes "HH:mm zzz". A "z" at index 0 is
        // not found by "> 0", so " zzz" is appended.
        if (format == null || StringUtils.areEqual(format, "")) {
            useUniversalDefaultPattern = false;
            format = StringUtils.concat(new String[]{dfi.getDatePattern(), " ", dfi.getTimePattern()});
            if (format.indexOf("zzz") < 0) {
                if (format.indexOf("zz") > 0) {
                    format = format.replace("zz", "zzz");
                } else if (format.indexOf("z") > 0) {
                    format = format.replace("z", "zzz");
                } else {
                    format += " zzz";
                }
            }
        }

        // A single character is a standard specifier. Any runtime exception from the pattern
        // lookup becomes a FormatException.
        if (format.length() == 1) {
            useUniversalDefaultPattern = false;
            char formatChar = format.charAt(0);

            try {
                boolean[] atUtcTime = new boolean[] {utcTime};
                boolean[] atHas12HourModeFormat = new boolean[] {has12HourModeFormat};

                format = DateTimeFormatting.getStandardPattern(formatChar, dfi, atUtcTime, atHas12HourModeFormat, true);

                utcTime = atUtcTime[0];
            } catch (com.belvovio.editor.internal.shared.core.runtime.system.exceptions.Exception ignored) {
                format = null;
            }

            if (format == null) {
                throw new FormatException("format is not one of the format specifier characters defined for DateTimeFormatInfo");
            }
        }

        // When the standard pattern asks for UTC, the UTC time is formatted with a zero offset.
        // Otherwise the stored clock time is formatted with its own offset.
        return utcTime
                ? DateTimeFormatting.format(getUtcDateTime().duplicate(), TimeSpan.Zero.duplicate(), format, dfi, useUniversalDefaultPattern)
                : DateTimeFormatting.format(getLocalDateTime().duplicate(), getOffset().duplicate(), format, dfi, useUniversalDefaultPattern);
    }

    /**
     * Gets the local date and time represented by this value object.
     * The returned value has the date and time properties that are part of this instance.
     *
     * @return The local date and time represented by this value object.
     */
    public DateTime getLocalDateTime() {
        // The stored clock time is returned unchanged, only relabelled with kind 0. No time zone
        // conversion is applied.
        return DateTime.specifyKind(this.dateTime.duplicate(), 0L);
    }

    /**
     * Gets the time's offset from Coordinated Universal Time (UTC).
     *
     * @return The time's offset from UTC.
     */
    public TimeSpan getOffset() {
        // This returns the field itself, so changes made through it reach this instance.
        return this.offset;
    }

    /**
     * Gets the Coordinated Universal Time (UTC) date and time represented by this value object.
     *
     * @return The date and time for this instance, coordinated universal time (UTC).
     */
    public DateTime getUtcDateTime() {
        // UTC is the stored time minus the offset. For example, 12:00 at +02:00 gives 10:00 with
        // kind 1.
        return DateTime.specifyKind(DateTime.subtract(dateTime, offset).duplicate(), 1L);
    }

    /**
     * The copy runs from this instance into dto, not the other way round.
     */
    public void assign(DateTimeOffset dto) {
        this.dateTime.copyTo(dto.dateTime);
        this.offset.copyTo(dto.offset);
    }

    public DateTimeOffset duplicate() {
        DateTimeOffset dto = new DateTimeOffset();
        assign(dto);
        return dto;
    }

    public Object clone() {
        return duplicate();
    }

    private boolean valueEquals(DateTimeOffset dto) {
        return ObjectExtensions.areEqual(dto.dateTime, this.dateTime)
                && ObjectExtensions.areEqual(dto.offset, this.offset);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here. Without them, the next check
        // returns false.
        assert obj != null;

        if (ObjectExtensions.isSame(null, obj)) {
            return false;
        }

        if (ObjectExtensions.isSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof DateTimeOffset)) {
            return false;
        }

        DateTimeOffset dto = (DateTimeOffset) obj;
        return valueEquals(dto);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public int compareTo(Object other) {
        // A non-DateTimeOffset argument throws ClassCastException, and null throws
        // NullPointerException.
        return compareUtc((DateTimeOffset) other);
    }
}
