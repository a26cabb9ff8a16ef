/*
 * Keeps a start date and a pattern, delegating schedule and occurrence building to that pattern;
 * setPattern must be called first, since the pattern field starts null.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

import java.util.Date;

/**
 * Recurrence range base.
 */
public abstract class RecurrenceRangeBase
{
    private RecurrencePatternBase pattern;

    private DateTime start = new DateTime();

    /**
     * Initializes a new instance of the <see cref="RecurrenceRangeBase"/> class.
     */
    protected RecurrenceRangeBase()
    {
    }

    final void setPattern(RecurrencePatternBase pattern)
    {
        this.pattern = pattern;
    }

    final RecurrenceCalculator getSchedule()
    {
        // Throws NullPointerException if no pattern has been set.
        return pattern.buildSchedule();
    }

    abstract IGenericEnumerable<WorkUnit> getWorkUnits();

    public final Date getStart()
    {
        // Converts the stored DateTime to a java.util.Date for callers; setStart does the reverse
        // and stores via copyValue.
        return DateTime.toDate(getStartValue());
    }

    public final void setStart(Date value)
    {
        setStartValue(DateTime.fromDate(value));
    }

    DateTime getStartValue()
    {
        return start.copyValue();
    }

    void setStartValue(DateTime value)
    {
        start = value.copyValue();
    }

    final RecurrenceValidator getOccurrences()
    {
        return pattern.buildOccurrences();
    }
}
