package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * The packed date and time (DTTM) of the binary and RTF formats: minutes in bits 0-5, hours 6-10,
 * day of month 11-15, month 16-19, years since 1900 20-28, day of week 29-31.
 */
final class DttmConverter
{
    private DttmConverter()
    {
    }

    /**
     * Zero, or fields that name no date, give DateValue.DEFAULT (no date); the day of week is not
     * checked.
     */
    static DateValue toDateValue(int dttm)
    {
        int minute = dttm & 0x3F;
        int hour = (dttm >>> 6) & 0x1F;
        int day = (dttm >>> 11) & 0x1F;
        int month = (dttm >>> 16) & 0xF;
        int year = 1900 + ((dttm >>> 20) & 0x1FF);
        if (dttm == 0 || month < 1 || month > 12 || day < 1 || minute > 59 || hour > 23
                || day > java.time.YearMonth.of(year, month).lengthOfMonth())
            return DateValue.DEFAULT;
        return new DateValue(year, month, day, hour, minute, 0);
    }

    /**
     * The packed form of value, as toDateValue reads it (seconds are dropped); DateValue.DEFAULT
     * and years outside 1900-2411 give 0.
     */
    static int toDttm(DateValue value)
    {
        if (value == null || DateValue.DEFAULT.equals(value) || value.getYear() < 1900 || value.getYear() > 1900 + 0x1FF)
            return 0;
        return value.getMinute() | (value.getHour() << 6) | (value.getDay() << 11) | (value.getMonth() << 16)
                | ((value.getYear() - 1900) << 20) | (value.getDayOfWeek() << 29);
    }
}
