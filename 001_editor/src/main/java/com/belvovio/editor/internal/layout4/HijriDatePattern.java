/*
 * Formats date parts with a Hijri calendar and the ar-SA culture, turning day-of-week and month
 * numbers into fixed transliterated names. The constructor hands the calendar to the base pattern
 * class, and getCalendar later reads from it. acceptsPatternChar limits the 'd' and 'M' characters
 * to a charIndex of at most 2 and accepts every other character. formatPart then sends 'd' to the
 * day-of-week table and 'M' to the month table.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.layout4.internal.HijriCalendar;

final class HijriDatePattern extends CalendarDatePattern
{
    public HijriDatePattern()
    {
        super(new HijriCalendar());
    }

    @Override
    protected final boolean acceptsPatternChar(char englishChar, int charIndex)
    {
        switch (englishChar)
        {
            case 'd':
                // For example, a charIndex of 2 passes for 'd' and a charIndex of 3 fails; 'M'
                // below uses the same limit.
                return charIndex <= 2;

            case 'M':
                return charIndex <= 2;

            default:
                return true;
        }
    }

    @Override
    protected final CultureInfo2 getCulture()
    {
        return culture;
    }

    /**
     * Only 'd' and 'M' produce text; any other character throws IllegalArgumentException.
     */
    @Override
    protected final String formatPart(DateValue value, char englishChar, int charIndex)
    {
        switch (englishChar)
        {
            case 'd':
                return formatDayOfWeek(value);

            case 'M':
                return formatMonth(value);

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The calendar's day-of-week number counts from 0, which gives AlAhad, up to 6, which gives
     * AsSabt; any number outside 0 to 6 throws.
     */
    private String formatDayOfWeek(DateValue value)
    {
        switch (getCalendar().getDayOfWeek(value))
        {
            case 0:
                return "AlAhad";
            case 1:
                return "AlEthnien";
            case 2:
                return "AthThulatha";
            case 3:
                return "AlArbia'a";
            case 4:
                return "AlKhamis";
            case 5:
                return "AlJumaa";
            case 6:
                return "AsSabt";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Month numbers count from 1, so 1 gives Muharram and 9 gives Ramadan; any number outside 1 to
     * 12 throws.
     */
    private String formatMonth(DateValue value)
    {
        switch (getCalendar().getMonth(value))
        {
            case 1:
                return "Muharram";
            case 2:
                return "Safar";
            case 3:
                return "Rabi' Awwal";
            case 4:
                return "Rabi' Thani";
            case 5:
                return "Jamada El Oula";
            case 6:
                return "Jamada El Thaniah";
            case 7:
                return "Rajab";
            case 8:
                return "Sha'ban";
            case 9:
                return "Ramadan";
            case 10:
                return "Shawwal";
            case 11:
                return "Thoul Ki'dah";
            case 12:
                return "Thoul Hijjah";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * One instance is shared by every pattern and returned by getCulture; it is resolved once,
     * when the class loads.
     */
    private static CultureInfo2 culture = CultureInfo2.getCultureInfo("ar-SA");
}
