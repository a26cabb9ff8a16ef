/*
 * Record under a parent RecordBase holding one int count, set and read through accessors with no
 * checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class CounterRecord extends RecordBase
{
    public CounterRecord(RecordBase parent)
    {
        super(parent);
    }

    private int count;

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }
}
