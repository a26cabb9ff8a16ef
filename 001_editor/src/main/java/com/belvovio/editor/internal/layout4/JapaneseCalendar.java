/*
 * Formats dates by Japanese era, extending the base pattern formatter. A static table lists the
 * eras newest first, and findEra returns the first entry whose start is not after the date, so era
 * names, era years and numerals all derive from that one lookup. Dates before the oldest era's
 * start have no era: the name lookups give empty strings and the year formatters return empty
 * instead of reaching the exception in getEraYear. Weekday, noon-marker and short-day fields are
 * overridden with Japanese symbols.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.core.model.layout.internal.JapaneseNumerals;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class JapaneseCalendar extends DatePatternFormatter
{
    /**
     * Start of the oldest era in the table, set once in the static block; anything earlier cannot
     * be formatted.
     */
    private static DateValue minDate;
    private static Era[] eras;

    JapaneseCalendar(DateValue date)
    {
        super(date);
    }

    /**
     * Each era lookup returns empty for a date before every era's start.
     */
    static String getEraName(DateValue date)
    {
        Era era = findEra(date);
        if (era != null)
        {
            return era.getName();
        }

        return "";
    }

    static String getEraAbbreviation(DateValue date)
    {
        Era era = findEra(date);
        if (era != null)
        {
            return era.getAbbreviation();
        }

        return "";
    }

    static String getEraLetter(DateValue date)
    {
        Era era = findEra(date);
        if (era != null)
        {
            return era.getLetter();
        }

        return "";
    }

    static String formatYear(int fieldLength, DateValue date, String pattern, int patternIndex)
    {
        // This guard makes findEra succeed below, so getEraYear cannot throw from here.
        if (DateValue.greaterThan(minDate, date))
        {
            return "";
        }

        int japaneseYear = getEraYear(date);
        // The first year of an era is written with a special character instead of 1, but only when
        // the year character appears later in the pattern.
        if (japaneseYear == 1 && pattern.substring(patternIndex).contains("年"))
        {
            return "元";
        }

        // Example: era year 5 with field length 2 gives "05"; year 12 is left as "12".
        if (fieldLength > 1 && japaneseYear < 10)
        {
            return StringFormatter.format("0{0}", japaneseYear);
        }

        return Integer.toString(japaneseYear);
    }

    @Override
    protected final String formatPaddedYear(int fieldLength)
    {
        // Longer fields use the base padding; a single-letter field writes the era year in
        // Japanese numerals.
        if (fieldLength > 1)
        {
            return super.formatPaddedYear(fieldLength);
        }

        if (DateValue.lessOrEqual(minDate, source))
        {
            int japaneseYear = getEraYear(source);
            return JapaneseNumerals.toNumerals(japaneseYear);
        }

        return "";
    }

    @Override
    protected final String formatPaddedDay(int fieldLength, String pattern, int patternIndex)
    {
        return formatYear(fieldLength, source, pattern, patternIndex);
    }

    @Override
    protected final String formatLiteralW()
    {
        return getDayOfWeekSymbol(source);
    }

    @Override
    protected final String formatDayName()
    {
        return getDayOfWeekSymbol(source);
    }

    /**
     * A three-letter field gives the single weekday symbol; other lengths use the base formatter.
     */
    @Override
    protected final String formatAbbreviatedDay(int fieldLength)
    {
        if (fieldLength == 3)
        {
            return getDayOfWeekSymbol(source);
        }

        return super.formatAbbreviatedDay(fieldLength);
    }

    @Override
    protected final String formatNoonMarker()
    {
        // Hours 0 to 11 give the morning marker, 12 and later the afternoon one.
        if (source.getHour() < 12)
        {
            return "午前";
        }

        return "午後";
    }

    @Override
    protected final int defaultFieldLength()
    {
        return 2;
    }

    /**
     * Relies on the table being ordered newest first; a date on or after a later era's start stops
     * at that era before reaching older ones.
     */
    private static Era findEra(DateValue date)
    {
        for (Era era : eras)
        {
            if (DateValue.greaterOrEqual(date, era.getStartDate()))
            {
                return era;
            }
        }

        return null;
    }

    private static int getEraYear(DateValue date)
    {
        Era era = findEra(date);
        if (era != null)
        {
            // Years count from 1 in the era's starting year. Example: start year Y and date year
            // Y+3 give era year 4.
            return date.getYear() - era.getStartDate().getYear() + 1;
        }

        throw new IllegalArgumentException("Japanese Era is not defined for the given date.\r\n" +
                "Parameter name: date" + "\r\n" +
                "Parameter value: " + date);
    }

    private static String getDayOfWeekSymbol(DateValue date)
    {
        // 0 maps to Sunday's symbol through 6 for Saturday; any other value yields an empty
        // string.
        switch (date.getDayOfWeek())
        {
            case 0:
                return "日";
            case 1:
                return "月";
            case 2:
                return "火";
            case 3:
                return "水";
            case 4:
                return "木";
            case 5:
                return "金";
            case 6:
                return "土";
        }

        return "";
    }

    static
    {
        eras = new Era[]{
                new Era(new DateValue(2019, 5, 1), "令和", "令", "R"),
                new Era(new DateValue(1989, 1, 8), "平成", "平", "H"),
                new Era(new DateValue(1926, 12, 25), "昭和", "昭", "S"),
                new Era(new DateValue(1912, 7, 30), "大正", "大", "T"),
                new Era(new DateValue(1868, 1, 1), "明治", "明", "M")
        };

        // The table's last entry is the oldest era, so its start becomes the lower bound.
        minDate = eras[eras.length - 1].getStartDate();
    }

    static final class Era
    {
        private DateValue date;
        private String name;
        private String abbreviation;
        private String letter;

        Era(DateValue date, String name, String abbreviation, String letter)
        {
            this.date = date;
            this.name = name;
            this.abbreviation = abbreviation;
            this.letter = letter;
        }

        final DateValue getStartDate()
        {
            return date;
        }

        final String getName()
        {
            return name;
        }

        final String getAbbreviation()
        {
            return abbreviation;
        }

        final String getLetter()
        {
            return letter;
        }
    }
}
