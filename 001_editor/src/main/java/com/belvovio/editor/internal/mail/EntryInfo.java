package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.TimeSpan;

final class EntryInfo
{

    private TimeSpan timeOffset;
    public final TimeSpan getTimeOffset()
    {
        return timeOffset;
    }
    final void setTimeOffset(TimeSpan value)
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

    private TimeSpan duration;
    public final TimeSpan getDuration()
    {
        return duration;
    }

    final void setDuration(TimeSpan value)
    {
        value.copyTo(duration);
    }

    private ValueRecord revision;
    public final ValueRecord getRevision()
    {
        return revision;
    }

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
        timeOffset = new TimeSpan();
        setTimeOffset(TimeSpan.MIN_VALUE.cloneSpan());
        duration = new TimeSpan();
        setDuration(TimeSpan.MIN_VALUE.cloneSpan());
    }
}
