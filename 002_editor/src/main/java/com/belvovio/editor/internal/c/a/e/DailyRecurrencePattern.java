package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.mail.RecurrencePattern;

/**
 * Represents the recurrence information for a task that is repeated each day.
 * 
 */
public class DailyRecurrencePattern extends RecurrencePattern
{
    private int interval;
    
    /**
     * Initializes a new instance of the <see cref="DailyRecurrencePattern"/> class.
     *            
     * @param newInterval The value passed to the base recurrence pattern.
     */
    public DailyRecurrencePattern(int newInterval)
    {
        super(newInterval);
        interval = 1;
    }
    
    DailyRecurrencePattern()
    {
        interval = 1;
    }
}
