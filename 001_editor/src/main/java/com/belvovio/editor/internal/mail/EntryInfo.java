/*
 * Mutable holder for one adjustment entry, with a time offset, a duration, a name and label, a
 * revision ValueRecord, and start and end DateRange values. The two TimeSpan2 fields keep their
 * own objects, and their setters write into them with copyTo. The other setters store the
 * reference they are given.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

final class EntryInfo
{

    private TimeSpan2 timeOffset;
    public final TimeSpan2 getTimeOffset()
    {
        return timeOffset;
    }
    /**
     * Writes into the held object via copyTo instead of replacing it, so timeOffset must already
     * exist.
     */
    final void setTimeOffset(TimeSpan2 value)
    {
        value.copyTo(timeOffset);
    }


    private String name;
    public final String getName()
    {
        return name;
    }
    final void setName(String value)
    {
        name = value;
    }

    private String label;
    public final String getLabel()
    {
        return label;
    }
    final void setLabel(String value)
    {
        label = value;
    }

    private TimeSpan2 duration;
    public final TimeSpan2 getDuration()
    {
        return duration;
    }

    final void setDuration(TimeSpan2 value)
    {
        value.copyTo(duration);
    }

    private ValueRecord revision;
    public final ValueRecord getRevision()
    {
        return revision;
    }

    /**
     * Stores the given reference itself, so the record object is shared with the caller.
     */
    final void setRevision(ValueRecord value)
    {
        revision = value;
    }

    private DateRange startRange;
    final DateRange getStartRange()
    {
        return startRange;
    }
    final void setStartRange(DateRange value)
    {
        startRange = value;
    }

    private DateRange endRange;
    final DateRange getEndRange()
    {
        return endRange;
    }
    final void setEndRange(DateRange value)
    {
        endRange = value;
    }


    EntryInfo()
    {
        // The TimeSpan2 fields are created before their setters run, because the setters write
        // into them; both start at TimeSpan2.MIN_VALUE.
        timeOffset = new TimeSpan2();
        setTimeOffset(TimeSpan2.MIN_VALUE.cloneSpan());
        duration = new TimeSpan2();
        setDuration(TimeSpan2.MIN_VALUE.cloneSpan());
    }
}
