/*
 * Fixes the range and era rules for a lunisolar calendar covering years 1901 through 2100, while
 * the date arithmetic stays in the EastAsianLunisolarCalendar base, whose package-private
 * internal_get_* methods are overridden here. The static initializer builds the upper bound and
 * loads a table with one row per year from CalendarUtils, and class initialization has both ready
 * before any instance method runs. Only one era, numbered 1, exists.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.core.System.Globalization.CalendarUtils;

@SerializableAttribute()
public class ChineseLunisolarCalendar extends EastAsianLunisolarCalendar {

    public static int ChineseEra = 1;
    static DateTime _min_date = new DateTime(1901, 2, 19);
    static DateTime _max_date;
    private final static int[][] _years_data;

    static {
        DateTime tmp = new DateTime(2101, 1, 28, 23, 59, 59, 999);
        // Extends the bound 9999 ticks past 23:59:59.999 on 2101-01-28.
        _max_date = new DateTime(tmp.getTicks() + 9999);

        // Row year - 1901 holds the data for that year, and internal_get_year indexes that row by
        // month.
        _years_data = CalendarUtils.getChineseYearInfo();
    }


    @Override
    public int getEra(DateTime time) {
        // The base class throws for times outside the supported range, and every time that passes
        // is in era 1.
        super.validate_ticks(time.getTicks());
        return 1;
    }


    @Override
    public int[] getEras() {
        return new int[] {1};
    }


    @Override
    public DateTime getMaxSupportedDateTime() {
        return _max_date;
    }


    @Override
    public DateTime getMinSupportedDateTime() {
        return _min_date;
    }

    @Override
    public int get_current_era_internal() {
        return 1;
    }


    @Override
    public Object deepClone() {
        // Only the two-digit-year setting is carried over; the rest comes from the constructor and
        // the shared static data.
        ChineseLunisolarCalendar o = new ChineseLunisolarCalendar();
        o.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return o;
    }


    @Override
    int internal_get_min_year() {
        return 1901;
    }


    @Override
    DateTime internal_get_min_date() {
        return _min_date;
    }


    @Override
    int internal_get_max_year() {
        return 2100;
    }


    @Override
    DateTime internal_get_max_date() {
        return _max_date;
    }


    @Override
    int internal_get_g_year(int year, int era) {
        // Era 0 is accepted as well as 1, so year 2025 in era 0 returns 2025, while year 1900 or
        // 2101 throws for "year".
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }

        if (year > 2100 || year < 1901) {
            throw new ArgumentOutOfRangeException("year");
        }

        return year;
    }


    @Override
    int internal_get_year(int year, DateTime time) {
        return year;
    }


    @Override
    int internal_get_year(int year, int month) {
        if (year < 1901 || year > 2100) {
            throw new ArgumentOutOfRangeException("year");
        }

        // Year 1901 maps to row 0, and month must be a valid column of that row or the array
        // access throws.
        return _years_data[year - 1901][month];
    }

}
