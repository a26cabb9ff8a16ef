/*
 * Holds a pattern's scheduling calendar, occurrence duration and recurrence range, and turns them
 * into a calculator or validator through abstract subclass hooks. updateFromCalendar must run
 * before buildSchedule or buildOccurrences; until then the calendar field is null and the duration
 * is a new Duration.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 Recurrence pattern base class.
 **/
public abstract class RecurrencePatternBase
{
    private Calendar calendar;
    private Duration duration = new Duration();

    /**
     Initializes a new instance of the <see cref="RecurrencePatternBase"/> class.
     **/
    protected RecurrencePatternBase()
    {
    }

    /**
     * Subclass hook that derives the stored calendar from the scheduling range start.
     */
    abstract Calendar adjustCalendar(Calendar schedulingRangeBegin);

    final void updateFromCalendar(Calendar calendar, Duration duration)
    {
        setDuration(duration.Clone());
        // The adjusted calendar, not the one passed in, is what later builds receive.
        setCalendar(adjustCalendar(calendar));
    }

    /**
     Creates recurrence calculator.
     **/
    final RecurrenceCalculator buildSchedule()
    {
        return buildScheduleFor(getCalendar(), getDuration().Clone());
    }

    abstract RecurrenceCalculator buildScheduleFor(Calendar schedulingRangeBegin, Duration duration);

    private Calendar getCalendar()
    {
        return calendar;
    }

    private void setCalendar(Calendar value)
    {
        calendar = value;
    }

    /**
     * Both getter and setter go through Clone.
     */
    private Duration getDuration()
    {
        return duration.Clone();
    }

    private void setDuration(Duration value)
    {
        duration = value.Clone();
    }

    private RecurrenceRangeBase recurrenceRange;

    public final RecurrenceRangeBase getRecurrenceRange()
    {
        return recurrenceRange;
    }

    public final void setRecurrenceRange(RecurrenceRangeBase value)
    {
        recurrenceRange = value;
    }

    /**
     Creates recurrence validator.
     **/
    final RecurrenceValidator buildOccurrences()
    {
        return buildOccurrencesFor(getCalendar());
    }

    abstract RecurrenceValidator buildOccurrencesFor(Calendar schedulingRangeBegin);

}
