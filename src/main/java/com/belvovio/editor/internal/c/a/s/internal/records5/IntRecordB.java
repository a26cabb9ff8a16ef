/*
 * Record under a parent RecordBase holding a single int value, stored and returned as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntRecordB extends RecordBase
{
    private int value;

    public IntRecordB(RecordBase parent)
    {
        super(parent);
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
