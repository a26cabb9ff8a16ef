/*
 * Record under a parent RecordBase holding one long value, stored and returned as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class LongRecord extends RecordBase
{
    private long value;

    public LongRecord(RecordBase parent)
    {
        super(parent);
    }

    public final long getValue()
    {
        return value;
    }

    public final void setValue(long value)
    {
        this.value = value;
    }
}
