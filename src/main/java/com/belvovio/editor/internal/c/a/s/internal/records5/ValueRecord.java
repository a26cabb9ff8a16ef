/*
 * Record under a parent RecordBase holding one int value with an unchecked getter and setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ValueRecord extends RecordBase
{
    public ValueRecord(RecordBase parent)
    {
        super(parent);
    }

    private int value;

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
