/*
 * Formats dates on a Hebrew calendar for the he-IL culture. The base formatter asks isLiteralChar
 * which pattern characters are fields, then calls formatField for each y, M or d run. These read
 * the year, month and day from the HebrewCalendar given to the base constructor, and month numbers
 * are placed on one 14-name table whose slots depend on whether the year is a leap year.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CalendarBase;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.HebrewCalendar;

final class HebrewDateFormatter extends DateFormatterBase
{
    /**
     * Looked up once and shared by every instance; getLocale returns this same object.
     */
    private static CultureInfo2 locale = CultureInfo2.getCulture("he-IL");

    public HebrewDateFormatter()
    {
        super(new HebrewCalendar());
    }

    /**
     * Only y, M and d are pattern fields; every other character, other letters included, is copied
     * as literal text.
     */
    @Override
    protected final boolean isLiteralChar(char c, int characterIndex)
    {
        switch (c)
        {
            case 'y':
            case 'M':
            case 'd':
                return false;
            default:
                return true;
        }
    }

    /**
     * Receives one field character and the length of its run. Only the day field uses the length,
     * so y and yyyy both give the full year number.
     */
    @Override
    protected final String formatField(DateValue value, char field, int fieldLength)
    {
        switch (field)
        {
            case 'y':
                return formatYear(value);

            case 'M':
                return formatMonth(value);

            case 'd':
                return formatDay(value, fieldLength);

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected final CultureInfo2 getLocale()
    {
        return locale;
    }

    /**
     * Three or more d characters give the weekday name, while one or two give the plain day number
     * with no zero padding, e.g. day 5 gives 5 for both d and dd.
     */
    private String formatDay(DateValue value, int fieldLength)
    {
        if (fieldLength > 2)
        {
            return formatWeekday(value);
        }
        else
        {
            return formatDayNumber(value);
        }
    }

    /**
     * Maps the calendar's day-of-week value 0 to 6 to a transliterated name; any value outside
     * that range throws.
     */
    private String formatWeekday(DateValue value)
    {
        switch (getCalendar().getDayOfWeek(value))
        {
            case 0:
                return "Yom Rishon";
            case 1:
                return "Yom Sheni";
            case 2:
                return "Yom Shlishi";
            case 3:
                return "Yom Revi'i";
            case 4:
                return "Yom Chamishi";
            case 5:
                return "Yom Shishi";
            case 6:
                return "Shabat";
            default:
                throw new IllegalArgumentException();
        }
    }

    private String formatDayNumber(DateValue value)
    {
        return Integer.toString(getCalendar().getDayOfMonth(value));
    }

    private String formatMonth(DateValue value)
    {
        int month = getCalendar().getMonth(value);

        CalendarBase calendar = getCalendar();
        boolean isLeapYear = calendar.isLeapYear(getCalendar().getYear(value), 0);

        // Shift the month number onto the fixed 14-entry table below (leap years have Adar Alef/Beit).
        if (isLeapYear)
        {
            // Leap year: months 6 and 7 become slots 7 and 8 (Adar Alef and Adar Beit), and month
            // 13 becomes slot 14 (Elul), so slot 6 is never used.
            if (month > 5)
            {
                month++;
            }
        }
        else
        {
            // Common year: month 6 stays Adar and months from 7 up move by two, past both Adar
            // Alef and Adar Beit, so month 7 gives Nissan and month 12 gives Elul.
            if (month > 6)
            {
                month += 2;
            }
        }

        switch (month)
        {
            case 1:
                return "Tishrei";
            case 2:
                return "Cheshvan";
            case 3:
                return "Kislev";
            case 4:
                return "Tevet";
            case 5:
                return "Shevat";
            case 6:
                return "Adar";
            case 7:
                return "Adar Alef";
            case 8:
                return "Adar Beit";
            case 9:
                return "Nissan";
            case 10:
                return "Iyar";
            case 11:
                return "Sivan";
            case 12:
                return "Tamuz";
            case 13:
                return "Av";
            case 14:
                return "Elul";
            default:
                throw new IllegalArgumentException();
        }
    }

    private String formatYear(DateValue value)
    {
        return Integer.toString(getCalendar().getYear(value));
    }
}
