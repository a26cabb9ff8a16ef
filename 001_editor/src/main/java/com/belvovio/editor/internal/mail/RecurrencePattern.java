/*
 * Holds the settings shared by every recurrence pattern and converts yearly, monthly, weekly and
 * daily patterns into a RecurrenceRuleBuilder wrapped in a RecurrenceRuleWrapper. Each converter
 * creates the builder with its frequency and the pattern's count, copies the start date only when
 * it is not DateTime.MIN_VALUE, applies bySetPosition only when it is above -1, and adds whichever
 * day, month and month-day parts its pattern type uses, plus the interval. Throughout, -1 marks an
 * unset position, month or day. toString goes the other way, asking AppointmentConverter to
 * convert this pattern and formatting the result.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

public abstract class RecurrencePattern
{

    /**
     * -1 means unset; the converters pass it to setPosition only when it is 0 or more.
     */
    int bySetPosition;

    /**
     * The number of instances to generate.
     */
    int count;

    /**
     * Starts as DateTime.MIN_VALUE, which the converters treat as no start date.
     */
    DateTime startDate = new DateTime();

    /**
     * The interval between each freq iteration.
     */
    int interval;

    /**
     * Initializes a new instance of the RecurrencePattern class. Default Constructor
     */
    protected RecurrencePattern()
    {
        this.count = 0;
        DateTime.MIN_VALUE.cloneTo(startDate);
        this.bySetPosition = -1;
        this.interval = 1;
    }

    protected RecurrencePattern(int count)
    {
        // this() runs first so every default is in place before count is overwritten.
        this();
        this.count = count;
    }

    /**
     * Gets/sets the BySetPosition
     */
    public final int bySetPosition()
    {
        return bySetPosition;
    }

    public final void bySetPosition(int value)
    {
        bySetPosition = value;
    }

    /**
     * Gets/sets the number of instances to generate
     */
    public final int count()
    {
        return count;
    }

    public final void count(int value)
    {
        count = value;
    }

    DateTime startDate()
    {
        return startDate;
    }

    void copyStartDate(DateTime d)
    {
        d.cloneTo(startDate);
    }

    /**
     * Gets/sets the interval between each freq iteration.
     */
    public final int interval()
    {
        return interval;
    }

    public final void interval(int value)
    {
        interval = value;
    }

    static RecurrenceRuleWrapper toYearlyRule(YearlyRecurrencePattern pattern)
    {
        RecurrenceRuleBuilder rrule = new RecurrenceRuleBuilder(RecurrenceRuleBuilder.YEARLY,
            pattern.count());

        if (DateTime.notEquals(pattern.startDate(), DateTime.MIN_VALUE))
        {
            rrule.setStartDate(new BooleanWrapper(pattern.startDate().toDate(), true));
        }

        if (pattern.bySetPosition() > -1)
        {
            rrule.setPosition(pattern.bySetPosition());
        }

        if (pattern.getMonth() > -1)
        {
            rrule.getByMonth().addItem(pattern.getMonth());
        }

        // Day parts are added only when dayOfMonthValue() is above -1, although the switch then
        // reads getDayOfMonth().
        if (pattern.dayOfMonthValue() > -1)
        {
            int startPosition = 0;
            // A start position of 5 becomes ordinal -1 and other set positions are kept, so 2
            // gives 2, 5 gives -1, and an unset position leaves ordinal 0.
            if (pattern.getStartPosition() > -1)
            {
                startPosition = pattern.getStartPosition() == 5 ? -1 : pattern
                    .getStartPosition();
            }

            // Day codes 1 to 7 are added with the ordinal; codes 8 to 10 wipe byDay, are added
            // with ordinal 0, and the start position goes to bySetPosition instead. Any other code
            // adds nothing.
            switch (pattern.getDayOfMonth())
            {
                // single days of the week
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    rrule.getByDay().addItem(dayValue(pattern.getDayOfMonth(), startPosition));
                    break;
                // day groups replace any single days
                case 8:
                case 9:
                case 10:
                    rrule.getByDay().clear();
                    rrule.getByDay().addItem(dayValue(pattern.getDayOfMonth(), 0));
                    if (pattern.getStartPosition() > -1)
                    {
                        rrule.getBySetPosition().addItem(
                            pattern.getStartPosition() == 5 ? -1 : pattern.getStartPosition());
                    }
                    break;
            }
        }

        // Only start offsets 1 to 31 become a month day; 0, negatives and values above 31 are
        // ignored.
        if (pattern.getStartOffset() > 0 && pattern.getStartOffset() <= 31)
        {
            rrule.getByMonthDay().addItem(pattern.getStartOffset());
        }

        rrule.setInterval(dayValue(pattern.interval(), 0).getValue());

        return new RecurrenceRuleWrapper(rrule);
    }

    static RecurrenceRuleWrapper toMonthlyRule(MonthlyRecurrencePattern pattern)
    {
        RecurrenceRuleBuilder rrule = new RecurrenceRuleBuilder(RecurrenceRuleBuilder.MONTHLY,
            pattern.count());

        if (DateTime.notEquals(pattern.startDate(), DateTime.MIN_VALUE))
        {
            rrule.setStartDate(new BooleanWrapper(pattern.startDate().toDate(), true));
        }

        if (pattern.bySetPosition() > -1)
        {
            rrule.setPosition(pattern.bySetPosition());
        }

        pattern.interval(1);

        if (pattern.getStartOffset() > 0 && pattern.getStartOffset() <= 31)
        {
            rrule.getByMonthDay().addItem(pattern.getStartOffset());
        }

        rrule.setInterval(dayValue(pattern.interval(), 0).getValue());

        RecurrenceRuleWrapper rule = new RecurrenceRuleWrapper(rrule);

        // Without a month-day value the rule is returned here, after the month day and interval
        // have been set but with no byDay entries.
        if (pattern.getMonthDayValue() <= -1)
        {
            return rule;
        }

        int startPosition = 0;
        if (pattern.getStartPosition() > -1)
        {
            startPosition = pattern.getStartPosition() == 5 ? -1 : pattern.getStartPosition();
        }

        // Same day handling as toYearlyRule, keyed on getMonthDay(); day code 9 with start
        // position 5 leaves byDay holding only code 9 and adds -1 to bySetPosition.
        switch (pattern.getMonthDay())
        {
            // single days of the week
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                rrule.getByDay().addItem(dayValue(pattern.getMonthDay(), startPosition));
                break;
            // day groups replace any single days
            case 8:
            case 9:
            case 10:
                rrule.getByDay().clear();
                rrule.getByDay().addItem(dayValue(pattern.getMonthDay(), 0));
                if (pattern.getStartPosition() > -1)
                {
                    rrule.getBySetPosition().addItem(
                        pattern.getStartPosition() == 5 ? -1 : pattern.getStartPosition());
                }
                break;
        }
        return rule;
    }

    static RecurrenceRuleWrapper toWeeklyRule(WeeklyRecurrencePattern pattern)
    {
        RecurrenceRuleBuilder rrule = new RecurrenceRuleBuilder(RecurrenceRuleBuilder.WEEKLY,
            pattern.count());

        if (DateTime.notEquals(pattern.startDate(), DateTime.MIN_VALUE))
        {
            rrule.setStartDate(new BooleanWrapper(pattern.startDate().toDate(), true));
        }

        if (pattern.bySetPosition() > -1)
        {
            rrule.setPosition(pattern.bySetPosition());
        }

        // A null or empty days array leaves byDay empty.
        if (pattern.getDays() != null && pattern.getDays().length > 0)
        {
            for (int i = 0; i < pattern.getDays().length; i++)
            {
                // Days are processed in array order: a group code 8 to 10 discards the single days
                // seen so far, but later single days are still appended, so {2, 8, 3} ends as code
                // 8 followed by code 3. Weekly days always get ordinal 0.
                switch (pattern.getDays()[i])
                {
                    // single days of the week
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:

                        rrule.getByDay().addItem(dayValue(pattern.getDays()[i], 0));
                        break;
                    // day groups replace any single days
                    case 8:
                    case 9:
                    case 10:
                        rrule.getByDay().clear();
                        rrule.getByDay().addItem(dayValue(pattern.getDays()[i], 0));
                        break;
                }
            }
        }

        rrule.setInterval(dayValue(pattern.interval(), 0).getValue());

        return new RecurrenceRuleWrapper(rrule);
    }

    static RecurrenceRuleWrapper toDailyRule(DailyRecurrencePattern pattern)
    {
        RecurrenceRuleBuilder rrule = new RecurrenceRuleBuilder(RecurrenceRuleBuilder.DAILY,
            pattern.count());
        // Position is first set to RecurrenceRuleBuilder.DAILY and replaced only when
        // bySetPosition is 0 or more.
        rrule.setPosition(RecurrenceRuleBuilder.DAILY);

        // Unlike the other converters, the start date is copied only when it is later than
        // MIN_VALUE.
        if (DateTime.greaterThan(pattern.startDate(), DateTime.MIN_VALUE))
        {
            rrule.setStartDate(new BooleanWrapper(pattern.startDate().toDate(), true));
        }
        if (pattern.bySetPosition() > -1)
        {
            rrule.setPosition(pattern.bySetPosition());
        }

        rrule.setInterval(dayValue(pattern.interval(), 0).getValue());

        return new RecurrenceRuleWrapper(rrule);
    }

    /**
     * Maps codes 1 to 10 to a DayValue carrying the given ordinal; any other code returns null.
     */
    private static DayValue dayValue(int value, int ordinal)
    {
        switch (value)
        {
            case 1:
                return new DayValue("", ordinal);
            case 2:
                return new DayValue("", ordinal);
            case 3:
                return new DayValue("", ordinal);
            case 4:
                return new DayValue("", ordinal);
            case 5:
                return new DayValue("", ordinal);
            case 6:
                return new DayValue("", ordinal);
            case 7:
                return new DayValue("", ordinal);
            case 8:
                return new DayValue(
                    StringDecoder.decode(new byte[]{}), ordinal);
            case 9:
                return new DayValue(
                    StringDecoder.decode(new byte[]{}), ordinal);
            case 10:
                return new DayValue(
                    StringDecoder.decode(new byte[]{}), ordinal);
        }

        return null;
    }

    @Override
    public String toString()
    {
        // Runs a new conversion on every call rather than caching one.
        return AppointmentConverter.convertRecurrence(this).format().toString();
    }
}
